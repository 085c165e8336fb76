/*
 * Binds the new-password screen's views to the fields of a PayPwdActivity2 and wires three of them
 * to its click methods. bind looks up each required view in source, casts it and assigns it to the
 * target's field. The two clear icons forward to clickClearPwd1 and clickClearPwd2, and the submit
 * button to clickSubmit, through debounced listeners. unbind sets all five fields back to null.
 */
package com.m1248.android.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class PayPwdActivity2$$ViewBinder<T extends PayPwdActivity2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The password fields get no listener here; their text watchers are attached in the activity's
    // init.
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.et_password, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.et_password_2, "field 'mEtPassword2'");
    target.mEtPassword2 = finder.castView(view, R.id.et_password_2, "field 'mEtPassword2'");
    // The description names both the field and the method, so a missing view is reported against
    // both.
    view = finder.findRequiredView(source, R.id.iv_clear_pwd, "field 'mIvClearPwd' and method 'clickClearPwd1'");
    target.mIvClearPwd = finder.castView(view, R.id.iv_clear_pwd, "field 'mIvClearPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClearPwd1();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_pwd_2, "field 'mIvClearPwd2' and method 'clickClearPwd2'");
    target.mIvClearPwd2 = finder.castView(view, R.id.iv_clear_pwd_2, "field 'mIvClearPwd2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClearPwd2();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'clickSubmit'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only field references are cleared; the listeners set in bind stay on the views.
    target.mEtPassword = null;
    target.mEtPassword2 = null;
    target.mIvClearPwd = null;
    target.mIvClearPwd2 = null;
    target.mBtnSubmit = null;
  }
}
