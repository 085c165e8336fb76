/*
 * Binds the date, title, content and image views of a small-image message cell into a
 * MessageListAdapter.SmallImageViewHolder. Its ids are the same as the big-image binder's, so only
 * the layout that MessageListAdapter inflates differs. unbind nulls the four fields.
 */
package com.m1248.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;

public class MessageListAdapter$SmallImageViewHolder$$ViewBinder<T extends MessageListAdapter.SmallImageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'date'");
    target.date = finder.castView(view, R.id.tv_date, "field 'date'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'content'");
    target.content = finder.castView(view, R.id.tv_content, "field 'content'");
    // The image is cast to the field's SimpleDraweeView type, so the layout's iv_image must be of
    // that type.
    view = finder.findRequiredView(source, R.id.iv_image, "field 'image'");
    target.image = finder.castView(view, R.id.iv_image, "field 'image'");
  }

  @Override public void unbind(T target) {
    target.date = null;
    target.title = null;
    target.content = null;
    target.image = null;
  }
}
