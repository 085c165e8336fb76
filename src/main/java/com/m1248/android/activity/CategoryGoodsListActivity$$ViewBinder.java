/*
 * Binds the views of CategoryGoodsListActivity's layout to its fields and sends taps on its three
 * sort labels to the activity's click methods. bind looks up each view by id with
 * findRequiredView, which fails at bind time if the layout lacks that id, and casts it to the
 * field's type. For the sort labels it also installs a click listener that calls clickZH, clickRQ
 * or clickJG. unbind clears the same five fields so the activity no longer holds the views.
 */
package com.m1248.android.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class CategoryGoodsListActivity$$ViewBinder<T extends CategoryGoodsListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mRefreshView = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_view, "field 'mRefreshView'"), R.id.refresh_view, "field 'mRefreshView'");
        target.mListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.list_view, "field 'mListView'"), R.id.list_view, "field 'mListView'");
        View view;
        // One lookup serves both the field and the click target. The description string names both
        // so that an error message covers either use.
        view = (View) finder.findRequiredView(source, R.id.tv_order_zh, "field 'mTvOrderZH' and method 'clickZH'");
        target.mTvOrderZH = (TextView) finder.castView(view, R.id.tv_order_zh, "field 'mTvOrderZH'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start two
        // reloads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickZH();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_order_rq, "field 'mTvOrderRQ' and method 'clickRQ'");
        target.mTvOrderRQ = (TextView) finder.castView(view, R.id.tv_order_rq, "field 'mTvOrderRQ'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickRQ();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_order_jg, "field 'mTvOrderJG' and method 'clickJG'");
        target.mTvOrderJG = (TextView) finder.castView(view, R.id.tv_order_jg, "field 'mTvOrderJG'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickJG();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared. The click listeners stay on the views themselves.
        target.mRefreshView = null;
        target.mListView = null;
        target.mTvOrderZH = null;
        target.mTvOrderRQ = null;
        target.mTvOrderJG = null;
    }
}
