/*
 * Binds the list_view and refresh_view views into the fragment's mListView and mRefreshView
 * fields, requiring both to exist in the layout. On unbind it sets both fields back to null.
 */
package com.m1248.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class NeedCommentOrderFragment$$ViewBinder<T extends com.m1248.android.fragment.NeedCommentOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.refresh_view, "field 'mRefreshView'");
  }

  @Override public void unbind(T target) {
    // After this, the fragment's view fields are null, which is why executeOnLoadFinish checks
    // mRefreshView before using it.
    target.mListView = null;
    target.mRefreshView = null;
  }
}
