/*
 * Binds YouFuWalletActivity's balance text view to mTvValue and routes taps on four views to the
 * recharge, withdraw, transaction-record and pay-password handlers. unbind clears only mTvValue,
 * because the four clickable views are not kept in fields.
 */
package com.m1248.android.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class YouFuWalletActivity$$ViewBinder<T extends YouFuWalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_value, "field 'mTvValue'");
    target.mTvValue = finder.castView(view, R.id.tv_value, "field 'mTvValue'");
    // Each listener is a DebouncingOnClickListener, so a rapid second tap does not open the same
    // screen twice.
    view = finder.findRequiredView(source, R.id.tv_recharge, "method 'clickRecharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickRecharge();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tixian, "method 'clickTiXian'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickTiXian();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_transaction_record, "method 'clickTransactionRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickTransactionRecord();
      }
    });
    view = finder.findRequiredView(source, R.id.ly_pay_pwd, "method 'clickPayPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickPayPwd();
      }
    });
  }

  /**
   * The click listeners are not removed here; only the single stored view field is dropped.
   */
  @Override public void unbind(T target) {
    target.mTvValue = null;
  }
}
