/*
 * Puts a debounced click listener on tv_wallet that calls the activity's clickWallet. Rapid repeat
 * taps are dropped, and unbind clears nothing because no fields are assigned.
 */
package com.m1248.android.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_wallet, "method 'clickWallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickWallet();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
