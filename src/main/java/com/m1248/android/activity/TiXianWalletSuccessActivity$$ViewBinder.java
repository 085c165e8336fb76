/*
 * Connects TiXianWalletSuccessActivity to its layout. The balance text and its row are stored as
 * fields, and btn_index and btn_go_wallet get debounced click handlers that call clickIndex and
 * clickWallet. unbind clears just the two fields; the button handlers stay on their views.
 */
package com.m1248.android.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

// Generated code from Butter Knife. Do not modify!
public class TiXianWalletSuccessActivity$$ViewBinder<T extends com.m1248.android.activity.TiXianWalletSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_less_money, "field 'mTvLessMoney'");
    target.mTvLessMoney = finder.castView(view, R.id.tv_less_money, "field 'mTvLessMoney'");
    // The row is stored as a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.ly_less, "field 'less'");
    target.less = view;
    view = finder.findRequiredView(source, R.id.btn_index, "method 'clickIndex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickIndex();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_go_wallet, "method 'clickWallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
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
