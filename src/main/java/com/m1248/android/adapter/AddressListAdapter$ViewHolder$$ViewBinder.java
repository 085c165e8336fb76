/*
 * Looks up each widget of an address list row by view id, stores it in the matching field of
 * AddressListAdapter.ViewHolder, and clears those fields again on unbind. ButterKnife.bind, called
 * from the holder's constructor, runs this bind once for each newly inflated row.
 */
package com.m1248.android.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class AddressListAdapter$ViewHolder$$ViewBinder<T extends AddressListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so bind fails if the row layout lacks any of these six ids. The
    // quoted field name only appears in that failure message.
    view = finder.findRequiredView(source, R.id.tv_default, "field 'def'");
    target.def = finder.castView(view, R.id.tv_default, "field 'def'");
    view = finder.findRequiredView(source, R.id.tv_name_tel, "field 'nameTel'");
    target.nameTel = finder.castView(view, R.id.tv_name_tel, "field 'nameTel'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'address'");
    target.address = finder.castView(view, R.id.tv_address, "field 'address'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'edit'");
    // edit and empty are declared as plain View, so no cast is needed.
    target.edit = view;
    view = finder.findRequiredView(source, R.id.cb_select, "field 'selected'");
    target.selected = finder.castView(view, R.id.cb_select, "field 'selected'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = view;
  }

  /**
   * Nulls every field so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.def = null;
    target.nameTel = null;
    target.address = null;
    target.edit = null;
    target.selected = null;
    target.empty = null;
  }
}
