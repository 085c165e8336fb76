/*
 * Reports a fixed count of ten rows and builds each one by inflating list_cell_logistics, binding
 * no data to it.
 */
package com.m1248.android.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.m1248.android.R;
import com.m1248.android.base.ListBaseAdapter;

public class LogisticsListAdapter extends ListBaseAdapter {
    @Override
    public int getCount() {
        return 10;
    }

    @Override
    protected View getRealView(int position, View view, ViewGroup viewGroup) {
        view = getConvertView(viewGroup, R.layout.list_cell_logistics);
        return view;
    }
}
