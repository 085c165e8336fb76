/*
 * Copies the list view and swipe-refresh view from the inflated layout into OrderFragment's
 * fields, then clears both fields on unbind; findRequiredView fails when an id is absent, so the
 * layout must contain both views.
 */
package com.m1248.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.refresh_view, "field 'mRefreshView'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
    target.mRefreshView = null;
  }
}
