/*
 * Binds the coupon list screen's list view by looking it up by id and casting it to ListView, and
 * clears the reference again on unbind so the target stops holding the view.
 */
package com.m1248.android.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class CouponListActivity$$ViewBinder<T extends CouponListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
