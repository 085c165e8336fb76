/*
 * Shows MediaItems in a grid of square cells whose check mark reflects whether the item's path is
 * in the MediaRepository key list. That list and the thumbnail cache both come from the repository
 * singleton, so other code using it sees the same picks and thumbnails. toggle updates the list,
 * the item's flag and the cell's icon, then calls the listener. Thumbnails load through
 * ImageLoaderHelper into the shared cache, which recycle empties.
 */
package com.m1248.android.adapter.im;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.m1248.android.R;
import com.m1248.android.mobileim.ui.multi.common.ImageLoaderHelper;
import com.m1248.android.mobileim.ui.multi.common.MediaItem;
import com.m1248.android.mobileim.ui.multi.common.MediaRepository;
import com.m1248.android.mobileim.ui.multi.common.OnCheckChangedListener;

import java.util.List;

/**
 * The picker's grid of images. Tapping a cell selects or unselects its image; the selection is
 * the repository's list of keys (image paths), limited to maxCount when that is above 0.
 */
public class IMGalleryAdapter extends BaseAdapter {

    private final Context context;
    private final List<MediaItem> items;
    /**
     * Taken once in the constructor; toggle adds and removes paths on it directly, and
     * getSelectedSet returns it, so it keeps picking order.
     */
    private final List<String> selected;
    private final LruCache<String, Bitmap> thumbCache;
    /**
     * Any value of 0 or below means no limit; toggle checks it only when above 0.
     */
    private int maxCount = -1;
    private String maxToast;
    private OnCheckChangedListener onCheckChangedListener;

    public IMGalleryAdapter(Context context, List<MediaItem> items) {
        this.context = context;
        this.items = items;
        this.selected = MediaRepository.getInstance().getKeys();
        this.thumbCache = MediaRepository.getInstance().getThumbCache();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setMaxToast(String maxToast) {
        this.maxToast = maxToast;
    }

    public void setOnCheckChangedListener(OnCheckChangedListener listener) {
        this.onCheckChangedListener = listener;
    }

    /**
     * Shows the given images instead of the current ones.
     */
    public void updateDataAndNotify(List<MediaItem> data) {
        // Passing the adapter's own list skips the clear, which would otherwise wipe the data
        // before copying it. A null list leaves the grid empty. items is final and changed in
        // place, so the constructor's list changes too.
        if (data != items) {
            items.clear();
            if (data != null) {
                items.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The selected image paths, in the order they were picked.
     */
    public List<String> getSelectedSet() {
        return selected;
    }

    /**
     * Drops the decoded thumbnails.
     */
    public void recycle() {
        thumbCache.evictAll();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MediaItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cell edge is the parent width split over the columns: 1080 px across 4 columns gives 270
        // px squares. Before layout the width is 0, so size stays 0.
        int size = parent.getWidth();
        if (parent instanceof GridView && ((GridView) parent).getNumColumns() > 0) {
            size = size / ((GridView) parent).getNumColumns();
        }
        ViewHolder holder;
        if (convertView == null) {
            FrameLayout cell = new FrameLayout(context);
            holder = new ViewHolder();
            holder.image = new ImageView(context);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(holder.image, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            holder.check = new ImageView(context);
            // 4dp padding around the check mark, rounded down to whole pixels.
            int pad = (int) (4 * context.getResources().getDisplayMetrics().density);
            holder.check.setPadding(pad, pad, pad, pad);
            cell.addView(holder.check, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.RIGHT));
            cell.setTag(holder);
            convertView = cell;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With size 0 the cell keeps its earlier params instead of becoming a 0x0 square.
        if (size > 0) {
            convertView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }

        final MediaItem item = getItem(position);
        final ImageView check = holder.check;
        // Set from the selection list on every bind, because a reused cell may still show a
        // previous item's mark.
        check.setImageResource(selected.contains(item.getPath()) ? R.mipmap.ic_checked_cart : R.mipmap.ic_check_cart);
        // Prefers the thumbnail path and falls back to the full image when it is empty.
        String url = TextUtils.isEmpty(item.getThumbPath()) ? item.getPath() : item.getThumbPath();
        ImageLoaderHelper.getInstance(context).display(url, holder.image, thumbCache, size, null);
        // The listener captures this item and this cell's check view, so toggle updates the right
        // icon.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(item, check);
            }
        });
        return convertView;
    }

    private void toggle(MediaItem item, ImageView check) {
        String path = item.getPath();
        // Membership is by path string, so items sharing a path share one selection.
        if (selected.contains(path)) {
            selected.remove(path);
            item.setSelected(false);
        } else {
            // At the limit a new pick is refused: e.g. with maxCount 9 and 9 chosen, only the
            // optional toast shows, and neither list, icon nor listener changes. Unselecting still
            // works at the limit.
            if (maxCount > 0 && selected.size() >= maxCount) {
                if (!TextUtils.isEmpty(maxToast)) {
                    Toast.makeText(context, maxToast, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            selected.add(path);
            item.setSelected(true);
        }
        // Follows item.isSelected(), which the branch above has just set.
        check.setImageResource(item.isSelected() ? R.mipmap.ic_checked_cart : R.mipmap.ic_check_cart);
        if (onCheckChangedListener != null) {
            onCheckChangedListener.OnCheckChanged();
        }
    }

    private static class ViewHolder {
        ImageView image;
        ImageView check;
    }
}
