package com.m1248.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the paged RecyclerView adapters. Subclasses create and bind the rows; the paging state
 * (1 more pages follow, 2 all loaded, 4 everything in one page, 5 the next page failed) tells the
 * screen whether to ask for another page.
 */
public abstract class RecycleBaseAdapter extends RecyclerView.Adapter<RecycleBaseAdapter.ViewHolder> {
    protected ArrayList _data = new ArrayList();
    private int mState = 4;

    public void setState(int state) {
        mState = state;
    }

    public int getState() {
        return mState;
    }

    public int getDataSize() {
        return _data.size();
    }

    @Override
    public int getItemCount() {
        return getDataSize();
    }

    public void addData(List data) {
        if (data != null) {
            _data.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        _data.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(onCreateItemView(parent, viewType), viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    protected abstract View onCreateItemView(ViewGroup parent, int viewType);

    protected abstract ViewHolder onCreateItemViewHolder(View view, int viewType);

    protected void onBindItemViewHolder(ViewHolder holder, int position) {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final int viewType;

        public ViewHolder(int viewType, View itemView) {
            super(itemView);
            this.viewType = viewType;
        }
    }
}
