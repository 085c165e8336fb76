/*
 * Shows a fixed 20 rows, each inflated anew from the earnings cell layout without reusing
 * convertView or reading any data.
 */
package com.m1248.android.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.m1248.android.R;
import com.m1248.android.base.ListBaseAdapter;

public class EarningsListAdapter extends ListBaseAdapter {
    @Override
    public int getCount() {
        return 20;
    }

    @Override
    protected View getRealView(int i, View view, ViewGroup viewGroup) {
        return getConvertView(viewGroup, R.layout.list_cell_earnings);
    }
}
