/*
 * Binds OrderDetailActivity's list view and three action buttons from the inflated layout to its
 * fields, and clears them again on unbind. Each lookup is required, so a layout lacking any of
 * these ids fails during bind instead of leaving a null field.
 */
package com.m1248.android.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class OrderDetailActivity$$ViewBinder<T extends com.m1248.android.activity.OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.btn_1, "field 'mBtn1'");
    target.mBtn1 = finder.castView(view, R.id.btn_1, "field 'mBtn1'");
    view = finder.findRequiredView(source, R.id.btn_2, "field 'mBtn2'");
    target.mBtn2 = finder.castView(view, R.id.btn_2, "field 'mBtn2'");
    view = finder.findRequiredView(source, R.id.btn_3, "field 'mBtn3'");
    target.mBtn3 = finder.castView(view, R.id.btn_3, "field 'mBtn3'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the activity drop its view references once it is unbound.
    target.mListView = null;
    target.mBtn1 = null;
    target.mBtn2 = null;
    target.mBtn3 = null;
  }
}
