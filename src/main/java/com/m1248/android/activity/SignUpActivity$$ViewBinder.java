/*
 * Binds the views of the sign-up layout into SignUpActivity's package-visible fields and wires
 * taps on five of them to the activity's handler methods. bind looks up each id in source through
 * the finder, casts the view to the field's declared type and stores it, and attaches a debouncing
 * click listener wherever a handler exists. unbind nulls the twelve fields again. The activity's
 * code dereferences these fields, so bind has to run before any of that code uses them.
 */
package com.m1248.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class SignUpActivity$$ViewBinder<T extends SignUpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not found in source. A
    // layout missing any of these views therefore fails at bind time instead of later with a null
    // field.
    view = finder.findRequiredView(source, R.id.tv_country_code, "field 'mTvCountryCode'");
    target.mTvCountryCode = finder.castView(view, R.id.tv_country_code, "field 'mTvCountryCode'");
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'mEtMobile'");
    target.mEtMobile = finder.castView(view, R.id.et_mobile, "field 'mEtMobile'");
    view = finder.findRequiredView(source, R.id.btn_sign_up, "field 'mBtnSignUp' and method 'goNext'");
    target.mBtnSignUp = finder.castView(view, R.id.btn_sign_up, "field 'mBtnSignUp'");
    // DebouncingOnClickListener collapses rapid repeated taps, so a quick double tap on the button
    // reaches goNext once rather than sending two sign-up requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goNext();
      }
    });
    view = finder.findRequiredView(source, R.id.et_code, "field 'mEtCode'");
    target.mEtCode = finder.castView(view, R.id.et_code, "field 'mEtCode'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.et_password, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'clickClear'");
    // mIvClear is declared as a plain View, so the looked-up view is stored as is, without
    // castView; mIvClearCode below is handled the same way.
    target.mIvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickClear();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_code, "field 'mIvClearCode' and method 'clickClearCode'");
    target.mIvClearCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickClearCode();
      }
    });
    view = finder.findRequiredView(source, R.id.progressbar, "field 'mCodeProgressBar'");
    target.mCodeProgressBar = finder.castView(view, R.id.progressbar, "field 'mCodeProgressBar'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'clickGetCode'");
    target.mTvGetCode = finder.castView(view, R.id.tv_get_code, "field 'mTvGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickGetCode();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_look, "field 'mIvLookPassword'");
    target.mIvLookPassword = finder.castView(view, R.id.iv_look, "field 'mIvLookPassword'");
    view = finder.findRequiredView(source, R.id.iv_clear_pwd, "field 'mIvClearPwd' and method 'clickClearPwd'");
    target.mIvClearPwd = finder.castView(view, R.id.iv_clear_pwd, "field 'mIvClearPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickClearPwd();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol, "field 'mTvProtocol'");
    target.mTvProtocol = finder.castView(view, R.id.tv_protocol, "field 'mTvProtocol'");
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay attached to
   * the views themselves.
   */
  @Override public void unbind(T target) {
    target.mTvCountryCode = null;
    target.mEtMobile = null;
    target.mBtnSignUp = null;
    target.mEtCode = null;
    target.mEtPassword = null;
    target.mIvClear = null;
    target.mIvClearCode = null;
    target.mCodeProgressBar = null;
    target.mTvGetCode = null;
    target.mIvLookPassword = null;
    target.mIvClearPwd = null;
    target.mTvProtocol = null;
  }
}
