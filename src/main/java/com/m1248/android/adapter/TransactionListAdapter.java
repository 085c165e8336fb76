/*
 * Always reports 20 rows and returns a newly inflated list_cell_transaction view for every
 * position, ignoring convertView and _data.
 */
package com.m1248.android.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.m1248.android.R;
import com.m1248.android.base.ListBaseAdapter;

public class TransactionListAdapter extends ListBaseAdapter {
    @Override
    public int getCount() {
        return 20;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        return getConvertView(parent, R.layout.list_cell_transaction);
    }
}
