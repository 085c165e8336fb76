/*
 * Builds each album row in code, with no layout file: a square cover, a name that takes the width
 * left over, and a check mark. The adapter keeps its own copy of the bucket list, so changes to
 * the caller's list show only after updateDataAndNotify. setIndex and updateDataAndNotify each end
 * with notifyDataSetChanged, which redraws the rows through getView. Covers load through
 * ImageLoaderHelper into MediaRepository's shared thumbnail cache.
 */
package com.m1248.android.mobileim.ui.multi.common;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m1248.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's album list: each row shows an album's first image, its name and image count, and
 * marks the album now shown. A tap goes to the click listener with the row index as the tag
 * R.id.album_pic.
 */
public class AlbumAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<MediaBucket> buckets = new ArrayList<MediaBucket>();
    private final View.OnClickListener onClickListener;
    private final int rowHeight;
    /**
     * Starts at 0, so the first album is checked until setIndex is called.
     */
    private int index = 0;

    public AlbumAdapter(Activity activity, List<MediaBucket> buckets, View.OnClickListener onClickListener) {
        this.activity = activity;
        if (buckets != null) {
            this.buckets.addAll(buckets);
        }
        this.onClickListener = onClickListener;
        // 72dp in pixels, truncated; at density 2 a row is 144 px high.
        this.rowHeight = (int) (72 * activity.getResources().getDisplayMetrics().density);
    }

    /**
     * Marks the album at this index as the one shown.
     */
    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    public void updateDataAndNotify(List<MediaBucket> data) {
        buckets.clear();
        if (data != null) {
            buckets.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return buckets.size();
    }

    @Override
    public MediaBucket getItem(int position) {
        return buckets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row gets its views, holder and click listener; a recycled row keeps all
        // three, so only the data for the position is bound below.
        if (convertView == null) {
            LinearLayout row = new LinearLayout(activity);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, rowHeight));
            // With a 144 px row, pad is 18, so the cover is 144 - 36 = 108 px square.
            int pad = rowHeight / 8;
            row.setPadding(pad, pad, pad, pad);
            holder = new ViewHolder();
            holder.cover = new ImageView(activity);
            holder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(holder.cover, new LinearLayout.LayoutParams(rowHeight - 2 * pad, rowHeight - 2 * pad));
            holder.name = new TextView(activity);
            holder.name.setPadding(2 * pad, 0, pad, 0);
            row.addView(holder.name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            holder.check = new ImageView(activity);
            holder.check.setImageResource(R.mipmap.ic_checked_cart);
            row.addView(holder.check);
            row.setTag(holder);
            row.setOnClickListener(onClickListener);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MediaBucket bucket = getItem(position);
        // Set on every bind because a recycled row may now show a different album, and the click
        // listener reads this tag to tell which one was tapped.
        convertView.setTag(R.id.album_pic, position);
        holder.name.setText(bucket.getName() + "（" + bucket.getCount() + "）");
        holder.name.setTextColor(Color.DKGRAY);
        // INVISIBLE, not GONE, keeps the check's space so the names stay the same width.
        holder.check.setVisibility(position == index ? View.VISIBLE : View.INVISIBLE);
        // Reset first so a recycled row never shows the last album's cover while loading or when
        // this album has no items.
        holder.cover.setImageResource(R.mipmap.im_head_default);
        List<MediaItem> items = bucket.getItems();
        if (items != null && !items.isEmpty()) {
            MediaItem first = items.get(0);
            // The thumbnail path is used when present, else the full image path.
            String url = TextUtils.isEmpty(first.getThumbPath()) ? first.getPath() : first.getThumbPath();
            ImageLoaderHelper.getInstance(activity).display(url, holder.cover,
                    MediaRepository.getInstance().getThumbCache(), rowHeight, null);
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView cover;
        TextView name;
        ImageView check;
    }
}
