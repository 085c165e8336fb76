/*
 * Binds the withdrawal list screen's ListView and SwipeRefreshLayout to TiXianRecordActivity by
 * id, casting each to its declared type. unbind nulls both fields. A missing or mistyped id fails
 * at bind time.
 */
package com.m1248.android.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class TiXianRecordActivity$$ViewBinder<T extends TiXianRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.list_view, "field 'mListView'"), R.id.list_view, "field 'mListView'");
    target.mRefreshView = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_view, "field 'mRefreshView'"), R.id.refresh_view, "field 'mRefreshView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mRefreshView = null;
  }
}
