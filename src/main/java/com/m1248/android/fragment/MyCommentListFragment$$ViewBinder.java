/*
 * Binds the list_view view into the fragment's mRecycleView field, requiring it to exist in the
 * layout, and sets the field back to null on unbind.
 */
package com.m1248.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class MyCommentListFragment$$ViewBinder<T extends com.m1248.android.fragment.MyCommentListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mRecycleView'");
    target.mRecycleView = finder.castView(view, R.id.list_view, "field 'mRecycleView'");
  }

  @Override public void unbind(T target) {
    target.mRecycleView = null;
  }
}
