/*
 * Binds the success screen's balance label to mTvLessMoney and attaches debounced listeners that
 * call clickIndex and clickGoWallet. Both buttons are looked up as required views but are only
 * wired to methods and not stored in fields, so unbind clears just the one field.
 */
package com.m1248.android.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class RollOutSuccessActivity$$ViewBinder<T extends RollOutSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_less_money, "field 'mTvLessMoney'");
    target.mTvLessMoney = finder.castView(view, R.id.tv_less_money, "field 'mTvLessMoney'");
    view = finder.findRequiredView(source, R.id.btn_index, "method 'clickIndex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickIndex();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_go_wallet, "method 'clickGoWallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGoWallet();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvLessMoney = null;
  }
}
