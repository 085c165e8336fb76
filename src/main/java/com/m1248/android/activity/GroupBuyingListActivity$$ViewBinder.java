/*
 * Wires the group-buying list screen to its layout. bind looks up the list view and the
 * pull-to-refresh view by id and stores them in the activity's fields, and fails if either id is
 * missing. unbind clears both fields so the activity stops holding those views.
 */
package com.m1248.android.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class GroupBuyingListActivity$$ViewBinder<T extends GroupBuyingListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
        view = (View) finder.findRequiredView(source, R.id.refresh_view, "field 'mRefreshView'");
        target.mRefreshView = finder.castView(view, R.id.refresh_view, "field 'mRefreshView'");

    }

    @Override
    public void unbind(T target) {
        target.mListView = null;
        target.mRefreshView = null;
    }
}
