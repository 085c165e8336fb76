/*
 * Looks up the required list view by id in the given source, casts it and stores it on the
 * activity's mListView field. unbind clears that field again, so the activity no longer holds the
 * view.
 */
package com.m1248.android.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class LogisticsListActivity$$ViewBinder<T extends LogisticsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
