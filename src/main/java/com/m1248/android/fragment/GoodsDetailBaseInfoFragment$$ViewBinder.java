/*
 * Looks up the view with id drag_layout in the given source, fails if it is missing, and stores it
 * in the fragment's mDragLayout; unbind sets that field back to null.
 */
package com.m1248.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class GoodsDetailBaseInfoFragment$$ViewBinder<T extends com.m1248.android.fragment.GoodsDetailBaseInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drag_layout, "field 'mDragLayout'");
    target.mDragLayout = finder.castView(view, R.id.drag_layout, "field 'mDragLayout'");
  }

  @Override public void unbind(T target) {
    target.mDragLayout = null;
  }
}
