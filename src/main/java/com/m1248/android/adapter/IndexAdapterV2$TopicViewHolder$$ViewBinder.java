/*
 * Connects a topic row's clickable root, its banner image (cast to SimpleDraweeView) and its split
 * divider to an IndexAdapterV2.TopicViewHolder. unbind nulls all three fields. All three ids are
 * required, and only iv_image is cast.
 */
package com.m1248.android.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class IndexAdapterV2$TopicViewHolder$$ViewBinder<T extends IndexAdapterV2.TopicViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'image'");
    target.image = (com.facebook.drawee.view.SimpleDraweeView) finder.castView(view, R.id.iv_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.split, "field 'split'");
    target.split = view;
  }

  @Override public void unbind(T target) {
    target.root = null;
    target.image = null;
    target.split = null;
  }
}
