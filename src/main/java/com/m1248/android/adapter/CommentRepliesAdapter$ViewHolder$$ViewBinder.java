/*
 * Connects the name, avatar icon, date, content and reply views of a CommentRepliesAdapter row
 * holder to their layout ids. It sets all five fields back to null on unbind, when the binding is
 * released.
 */
package com.m1248.android.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class CommentRepliesAdapter$ViewHolder$$ViewBinder<T extends CommentRepliesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = finder.castView(view, R.id.tv_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.iv_icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'date'");
    target.date = finder.castView(view, R.id.tv_date, "field 'date'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'content'");
    target.content = finder.castView(view, R.id.tv_content, "field 'content'");
    // tv_reply must exist in the layout, since the adapter attaches its reply click handler to
    // this view.
    view = finder.findRequiredView(source, R.id.tv_reply, "field 'reply'");
    target.reply = finder.castView(view, R.id.tv_reply, "field 'reply'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.icon = null;
    target.date = null;
    target.content = null;
    target.reply = null;
  }
}
