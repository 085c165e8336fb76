/*
 * Binds the settlement screen's views into the activity's fields. bind finds each view by resource
 * id in the source, casts it where the field is a typed widget, and stores it on the target. It
 * also puts a debounced click listener on the pay button that calls clickPay. unbind clears the
 * same eight fields, so bind must run before the fields are read.
 */
package com.m1248.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class SettlementCenterActivity$$ViewBinder<T extends com.m1248.android.activity.SettlementCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted description in its error when the id is missing, so a
    // layout without one of these ids fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ly_bottom_other, "field 'mBottomOther'");
    // The two layout containers are kept as plain View, so no cast is needed.
    target.mBottomOther = view;
    view = finder.findRequiredView(source, R.id.tv_total_count, "field 'mTvTotalCount'");
    target.mTvTotalCount = finder.castView(view, R.id.tv_total_count, "field 'mTvTotalCount'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'mTvTotalPrice'");
    target.mTvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'mTvTotalPrice'");
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'clickPay'");
    target.mBtnPay = finder.castView(view, R.id.btn_pay, "field 'mBtnPay'");
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap does not call clickPay twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickPay();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_label_coupon, "field 'mTvLabelTotalCoupon'");
    target.mTvLabelTotalCoupon = finder.castView(view, R.id.tv_label_coupon, "field 'mTvLabelTotalCoupon'");
    view = finder.findRequiredView(source, R.id.tv_total_coupon_price, "field 'mTvTotalCoupon'");
    target.mTvTotalCoupon = finder.castView(view, R.id.tv_total_coupon_price, "field 'mTvTotalCoupon'");
    view = finder.findRequiredView(source, R.id.ly_coupon, "field 'mLyCoupon'");
    target.mLyCoupon = view;
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener stays attached to the pay button view.
    target.mListView = null;
    target.mBottomOther = null;
    target.mTvTotalCount = null;
    target.mTvTotalPrice = null;
    target.mBtnPay = null;
    target.mTvLabelTotalCoupon = null;
    target.mTvTotalCoupon = null;
    target.mLyCoupon = null;
  }
}
