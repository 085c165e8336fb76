/*
 * Connects the two side-by-side item views of a recommendation row to the left and right fields of
 * an IndexAdapterV2.M8ViewHolder, cast to M8RecommendItemView. unbind clears both fields. Both ids
 * are required, so binding fails if either is missing.
 */
package com.m1248.android.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class IndexAdapterV2$M8ViewHolder$$ViewBinder<T extends IndexAdapterV2.M8ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left, "field 'left'");
    target.left = (com.m1248.android.activity.view.M8RecommendItemView) finder.castView(view, R.id.left, "field 'left'");
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = (com.m1248.android.activity.view.M8RecommendItemView) finder.castView(view, R.id.right, "field 'right'");
  }

  @Override public void unbind(T target) {
    target.left = null;
    target.right = null;
  }
}
