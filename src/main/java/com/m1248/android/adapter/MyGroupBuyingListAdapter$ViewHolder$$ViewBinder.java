/*
 * Wires each view of a group-buying list row to the matching ViewHolder field by resource id, and
 * clears those fields again on unbind. bind looks up each id once, casts the found view to the
 * field's type and stores it, and unbind reverses this field by field.
 */
package com.m1248.android.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class MyGroupBuyingListAdapter$ViewHolder$$ViewBinder<T extends MyGroupBuyingListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error that includes the given description when the id is absent
   * from source, so every one of these ids must exist in the row layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_less_time, "field 'lessTime'");
    target.lessTime = finder.castView(view, R.id.tv_less_time, "field 'lessTime'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'status'");
    target.status = finder.castView(view, R.id.tv_status, "field 'status'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.iv_icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = finder.castView(view, R.id.tv_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'price'");
    target.price = finder.castView(view, R.id.tv_price, "field 'price'");
    view = finder.findRequiredView(source, R.id.tv_spec, "field 'spec'");
    target.spec = finder.castView(view, R.id.tv_spec, "field 'spec'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'count'");
    target.count = finder.castView(view, R.id.tv_count, "field 'count'");
    view = finder.findRequiredView(source, R.id.tv_friend_count, "field 'friendCount'");
    target.friendCount = finder.castView(view, R.id.tv_friend_count, "field 'friendCount'");
    view = finder.findRequiredView(source, R.id.tv_group_price, "field 'groupPrice'");
    target.groupPrice = finder.castView(view, R.id.tv_group_price, "field 'groupPrice'");
    view = finder.findRequiredView(source, R.id.btn_yellow, "field 'btnYellow'");
    target.btnYellow = finder.castView(view, R.id.btn_yellow, "field 'btnYellow'");
    // splitOpt is declared as a plain View, so the found view is stored without castView.
    view = finder.findRequiredView(source, R.id.line_opt, "field 'splitOpt'");
    target.splitOpt = view;
  }

  /**
   * Dropping each reference lets the target stop holding on to the row's views; the fields cleared
   * here are the same ones bind set.
   */
  @Override public void unbind(T target) {
    target.lessTime = null;
    target.status = null;
    target.icon = null;
    target.name = null;
    target.price = null;
    target.spec = null;
    target.count = null;
    target.friendCount = null;
    target.groupPrice = null;
    target.btnYellow = null;
    target.splitOpt = null;
  }
}
