/*
 * Looks up the view with id list_comment in the given source, fails if it is missing, and stores
 * it in the fragment's mLvComment; unbind sets that field back to null.
 */
package com.m1248.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class GoodsDetailCommentFragment$$ViewBinder<T extends com.m1248.android.fragment.GoodsDetailCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_comment, "field 'mLvComment'");
    target.mLvComment = finder.castView(view, R.id.list_comment, "field 'mLvComment'");
  }

  @Override public void unbind(T target) {
    target.mLvComment = null;
  }
}
