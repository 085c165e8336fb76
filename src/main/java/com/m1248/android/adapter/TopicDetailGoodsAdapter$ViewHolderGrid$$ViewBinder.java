/*
 * Assigns the left and right goods views of a TopicDetailGoodsAdapter.ViewHolderGrid by id when
 * ButterKnife binds it, failing if either id is missing. unbind nulls both fields.
 */
package com.m1248.android.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class TopicDetailGoodsAdapter$ViewHolderGrid$$ViewBinder<T extends TopicDetailGoodsAdapter.ViewHolderGrid> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left, "field 'left'");
    target.left = finder.castView(view, R.id.left, "field 'left'");
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
  }

  @Override public void unbind(T target) {
    target.left = null;
    target.right = null;
  }
}
