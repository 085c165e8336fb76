/*
 * Looks up the five row views of a TiXianRecordAdapter.ViewHolder by id and stores them in the
 * holder's fields when ButterKnife.bind runs in the holder's constructor. findRequiredView fails
 * if an id is absent from the inflated layout, and the quoted field name goes into that error.
 */
package com.m1248.android.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class TiXianRecordAdapter$ViewHolder$$ViewBinder<T extends TiXianRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'date'");
    target.date = finder.castView(view, R.id.tv_date, "field 'date'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'time'");
    target.time = finder.castView(view, R.id.tv_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'amount'");
    target.amount = finder.castView(view, R.id.tv_amount, "field 'amount'");
    view = finder.findRequiredView(source, R.id.tv_to, "field 'to'");
    target.to = finder.castView(view, R.id.tv_to, "field 'to'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'status'");
    target.status = finder.castView(view, R.id.tv_status, "field 'status'");
  }

  /**
   * Nulls every field so the holder no longer references the row's views. Its fields stay empty
   * until it is bound again.
   */
  @Override public void unbind(T target) {
    target.date = null;
    target.time = null;
    target.amount = null;
    target.to = null;
    target.status = null;
  }
}
