/*
 * Pages through an array of image URLs, one full-size center-cropped SimpleDraweeView per page.
 * RecyclingPagerAdapter hands earlier views back as convertView, so getView builds a view only
 * when none is given. setData swaps the array and refreshes. A tap passes the whole array and the
 * page index to the preview screen.
 */
package com.m1248.android.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.activity.Navigator;
import com.m1248.android.base.RecyclingPagerAdapter;
import com.m1248.android.kit.utils.ImageUrlUtils;

/**
 * The goods' pictures on the detail page, one per page; a tap opens them full screen at that
 * picture.
 */
public class GoodsDetailBannerAdapter extends RecyclingPagerAdapter {
    /**
     * Starts empty, so getCount returns 0 until setData is called.
     */
    private String[] mUrls = new String[0];

    public void setData(String[] urls) {
        // A null array becomes an empty one, so getCount and mUrls[position] need no null check.
        mUrls = urls != null ? urls : new String[0];
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mUrls.length;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        SimpleDraweeView imageView = (SimpleDraweeView) convertView;
        // Only a fresh view gets the scale type and layout params; a reused one keeps those from
        // its first build.
        if (imageView == null) {
            imageView = new SimpleDraweeView(container.getContext());
            imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // This runs for reused views too, so the image and the listener below are reset for every
        // position.
        imageView.setImageURI(Uri.parse(ImageUrlUtils.ensureNonNull(mUrls[position])));
        // A new listener per bind captures this position, while mUrls is read at tap time, so a
        // later setData changes which array the preview gets.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openImagePreview(v.getContext(), mUrls, position);
            }
        });
        return imageView;
    }
}
