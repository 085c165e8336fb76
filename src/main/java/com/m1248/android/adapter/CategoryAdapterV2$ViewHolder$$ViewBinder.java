/*
 * Wires the three views of a CategoryAdapterV2 row holder to its fields by layout id, and clears
 * them again on unbind. ButterKnife calls bind when the holder is built and unbind when the
 * binding is released.
 */
package com.m1248.android.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class CategoryAdapterV2$ViewHolder$$ViewBinder<T extends CategoryAdapterV2.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so if the layout lacks the id, binding fails and the quoted field
    // name appears in the message.
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.iv_icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = finder.castView(view, R.id.tv_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.ly_line_containerw, "field 'lineContainer'");
    target.lineContainer = finder.castView(view, R.id.ly_line_containerw, "field 'lineContainer'");
  }

  @Override public void unbind(T target) {
    target.icon = null;
    target.name = null;
    target.lineContainer = null;
  }
}
