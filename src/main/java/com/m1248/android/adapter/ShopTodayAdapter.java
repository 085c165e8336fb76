/*
 * Fills a recycler adapter with rows of a single today-sale layout; the rows have no bound fields
 * and show no data.
 */
package com.m1248.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.m1248.android.R;

public class ShopTodayAdapter extends RecycleBaseAdapter {

    @Override
    public int getDataSize() {
        // The row count is fixed at 20, whatever data the adapter holds.
        return 20;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.list_cell_shop_today, null);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(viewType, view);
    }

    public static class ViewHolder extends RecycleBaseAdapter.ViewHolder {

        public ViewHolder(int viewType, View itemView) {
            super(viewType, itemView);
        }
    }

}
