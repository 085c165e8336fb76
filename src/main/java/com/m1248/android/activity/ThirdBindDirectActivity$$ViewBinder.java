/*
 * Butter Knife binder for ThirdBindDirectActivity: bind finds the mobile input and label, the
 * password field, the clear and eye icons and the done button by id and casts each one into the
 * activity's fields. It also wires the click handlers for done and forgot-password. unbind sets
 * the six fields back to null. The forgot-password view is looked up only to attach its listener,
 * so it has no field and nothing to clear.
 */
package com.m1248.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class ThirdBindDirectActivity$$ViewBinder<T extends com.m1248.android.activity.ThirdBindDirectActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'mEtMobile'");
    target.mEtMobile = finder.castView(view, R.id.et_mobile, "field 'mEtMobile'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'mTvMobile'");
    target.mTvMobile = finder.castView(view, R.id.tv_mobile, "field 'mTvMobile'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.et_password, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.iv_clear_pwd, "field 'mIvClearPwd'");
    target.mIvClearPwd = finder.castView(view, R.id.iv_clear_pwd, "field 'mIvClearPwd'");
    view = finder.findRequiredView(source, R.id.iv_look, "field 'mIvLookPassword'");
    target.mIvLookPassword = finder.castView(view, R.id.iv_look, "field 'mIvLookPassword'");
    // The done button is both a field and a click target, so the same view is cast into mBtnDone
    // and then given the listener.
    view = finder.findRequiredView(source, R.id.btn_done, "field 'mBtnDone' and method 'clickDone'");
    target.mBtnDone = finder.castView(view, R.id.btn_done, "field 'mBtnDone'");
    // Butter Knife's debouncing listener ignores a second click that arrives before the first has
    // been handled, so a quick double tap calls clickDone only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickDone();
      }
    });
    // The lookup is still required, so the layout must contain tv_forget_pwd even though no field
    // keeps it.
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "method 'clickForgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickForgetPwd();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEtMobile = null;
    target.mTvMobile = null;
    target.mEtPassword = null;
    target.mIvClearPwd = null;
    target.mIvLookPassword = null;
    target.mBtnDone = null;
  }
}
