/*
 * Binds RechargeWalletSuccessActivity's balance text and its panel from the given source into the
 * target's fields, and routes the two buttons to the activity's click methods through debouncing
 * listeners. bind must run after the layout is set so that each findRequiredView finds its id.
 * unbind clears only the two fields and leaves the listeners on the views.
 */
package com.m1248.android.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class RechargeWalletSuccessActivity$$ViewBinder<T extends RechargeWalletSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_less_money, "field 'mTvLessMoney'");
    target.mTvLessMoney = finder.castView(view, R.id.tv_less_money, "field 'mTvLessMoney'");
    view = finder.findRequiredView(source, R.id.ly_less, "field 'less'");
    target.less = view;
    view = finder.findRequiredView(source, R.id.btn_index, "method 'clickIndex'");
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // does not open the main screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickIndex();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_go_wallet, "method 'clickWallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWallet();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvLessMoney = null;
    target.less = null;
  }
}
