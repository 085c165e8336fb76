/*
 * Supplies the pages of a banner pager from a list of Banner items. Each page shows its banner's
 * image and, when tapped, passes the banner's url to Navigator.handleInternalUri.
 */
package com.m1248.android.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;
import com.m1248.android.activity.Navigator;
import com.m1248.android.base.RecyclingPagerAdapter;
import com.m1248.android.model.Banner;

import java.util.ArrayList;
import java.util.List;

public class IndexBannerAdapter extends RecyclingPagerAdapter {

    private List<Banner> data = new ArrayList<>();

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        // A new page is inflated on every call, whatever convertView holds.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.list_cell_index_top_banner, null);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.iv_image);
        simpleDraweeView.setImageURI(Uri.parse(data.get(position).getImage()));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read when the tap happens, so after setData a tap uses the new list
                // at the same position.
                Navigator.handleInternalUri(v.getContext(), data.get(position).getUrl());
            }
        });
        return view;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * Keeps the given list itself, not a copy, and getCount follows its size.
     */
    public void setData(List<Banner> data) {
        this.data = data;
    }
}
