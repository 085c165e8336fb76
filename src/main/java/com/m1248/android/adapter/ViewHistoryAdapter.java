/*
 * Lays out a fixed 20-row history list in which positions 0 and 10 are header rows and the rest
 * are two-goods rows. Each view is inflated fresh, with no data bound. getItemViewType marks those
 * same positions as TYPE_HEADER, and PinnedSectionListView pins them through isItemViewTypePinned.
 */
package com.m1248.android.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.m1248.android.R;
import com.m1248.android.base.ListBaseAdapter;
import com.m1248.android.widget.PinnedSectionListView;

public class ViewHistoryAdapter extends ListBaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    public static int TYPE_HEADER = 0;
    public static int TYPE_CONTENT = 1;

    @Override
    public int getCount() {
        return 20;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        View v = null;
        // This test must match the one in getItemViewType so that rows pinned as headers get the
        // header layout.
        if (position == 0 || position == 10) {
            v = getConvertView(parent, R.layout.list_cell_view_history_header);
        } else {
            v = getConvertView(parent, R.layout.list_cell_view_history_two_goods);
        }
        return v;
    }

    @Override
    public boolean isItemViewTypePinned(int position) {
        // The argument is compared as a view type, so only rows whose getItemViewType returns
        // TYPE_HEADER, here positions 0 and 10, are pinned.
        return position == TYPE_HEADER;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 0 || position == 10) ? TYPE_HEADER : TYPE_CONTENT;
    }
}
