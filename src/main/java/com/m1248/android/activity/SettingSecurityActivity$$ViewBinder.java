/*
 * Binds the account text view into SettingSecurityActivity and routes taps on the wallet, bind and
 * change-password rows to their handlers. unbind clears only mTvAccount, the single field.
 */
package com.m1248.android.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class SettingSecurityActivity$$ViewBinder<T extends SettingSecurityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_account, "field 'mTvAccount'");
    target.mTvAccount = finder.castView(view, R.id.tv_account, "field 'mTvAccount'");
    // The three rows are used only as click targets, so no fields are set for them and unbind
    // leaves them alone.
    view = finder.findRequiredView(source, R.id.ly_wallet, "method 'clickWallet'");
    // Each listener is debounced, so a quick double tap opens the target screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickWallet();
      }
    });
    view = finder.findRequiredView(source, R.id.ly_bind, "method 'clickBind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickBind();
      }
    });
    view = finder.findRequiredView(source, R.id.ly_change_pwd, "method 'clickChangePwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickChangePwd();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvAccount = null;
  }
}
