/*
 * Binds the icon, title and two button views of a needs-comment order row to the ViewHolder fields
 * by id, and unbind sets them back to null. Each id must exist in the layout, or findRequiredView
 * fails naming the field.
 */
package com.m1248.android.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class NeedCommentOrderAdapter$ViewHolder$$ViewBinder<T extends NeedCommentOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.iv_icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = finder.castView(view, R.id.tv_name, "field 'name'");
    // yellow and gray are plain View fields, so no cast is applied.
    view = finder.findRequiredView(source, R.id.btn_yellow, "field 'yellow'");
    target.yellow = view;
    view = finder.findRequiredView(source, R.id.btn_gray, "field 'gray'");
    target.gray = view;
  }

  @Override public void unbind(T target) {
    target.icon = null;
    target.name = null;
    target.yellow = null;
    target.gray = null;
  }
}
