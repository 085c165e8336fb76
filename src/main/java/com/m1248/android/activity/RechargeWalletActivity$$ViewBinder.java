/*
 * Binds RechargeWalletActivity's amount field and two payment checkboxes, then attaches debouncing
 * click listeners: the submit button calls clickSubmit, and the ly_alipay and ly_wechat containers
 * call clickAlipay and clickWechat, which set both checkboxes at once.
 */
package com.m1248.android.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class RechargeWalletActivity$$ViewBinder<T extends com.m1248.android.activity.RechargeWalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_price, "field 'mEtPrice'");
    target.mEtPrice = finder.castView(view, R.id.et_price, "field 'mEtPrice'");
    view = finder.findRequiredView(source, R.id.cb_alipay, "field 'mCbAlipay'");
    target.mCbAlipay = finder.castView(view, R.id.cb_alipay, "field 'mCbAlipay'");
    view = finder.findRequiredView(source, R.id.cb_wechat, "field 'mCbWechat'");
    target.mCbWechat = finder.castView(view, R.id.cb_wechat, "field 'mCbWechat'");
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'clickSubmit'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clickSubmit();
      }
    });
    // A tap on either container selects its payment method through the activity rather than
    // through the checkbox alone.
    view = finder.findRequiredView(source, R.id.ly_alipay, "method 'clickAlipay'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clickAlipay();
      }
    });
    view = finder.findRequiredView(source, R.id.ly_wechat, "method 'clickWechat'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clickWechat();
      }
    });
  }

  /**
   * Clears the three bound fields; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mEtPrice = null;
    target.mCbAlipay = null;
    target.mCbWechat = null;
  }
}
