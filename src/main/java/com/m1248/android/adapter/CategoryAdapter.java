/*
 * Reports a fixed count of thirty rows, each a newly inflated list_cell_category_item layout with
 * no data bound and no view reuse.
 */
package com.m1248.android.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.m1248.android.R;
import com.m1248.android.base.ListBaseAdapter;

public class CategoryAdapter extends ListBaseAdapter {
    @Override
    public int getCount() {
        return 30;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        return getConvertView(parent, R.layout.list_cell_category_item);
    }
}
