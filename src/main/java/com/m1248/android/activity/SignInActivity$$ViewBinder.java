/*
 * Connects the sign-in screen's layout views to the activity's fields and click handlers. `bind`
 * looks up each required view by id in `source`, casts it into the matching field on `target`, and
 * attaches click listeners that call the activity's handler methods. `unbind` later drops the six
 * field references. `bind` has to run before the activity touches those fields.
 */
package com.m1248.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class SignInActivity$$ViewBinder<T extends SignInActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` fails with this description if the layout has no view with this id, so a
    // missing view is caught at bind time rather than at first use.
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'mEtMobile'");
    target.mEtMobile = finder.castView(view, R.id.et_mobile, "field 'mEtMobile'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.et_password, "field 'mEtPassword'");
    // This view both fills a field and gets a click handler, so the description names both.
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'mIvClearMobile' and method 'clickClear'");
    target.mIvClearMobile = finder.castView(view, R.id.iv_clear, "field 'mIvClearMobile'");
    // A debouncing listener drops rapid repeat clicks, so one burst of taps calls `clickClear`
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickClear();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_look, "field 'mIvLookPassword'");
    target.mIvLookPassword = finder.castView(view, R.id.iv_look, "field 'mIvLookPassword'");
    view = finder.findRequiredView(source, R.id.btn_sign_in, "field 'mBtnSignIn' and method 'clickSignIn'");
    target.mBtnSignIn = finder.castView(view, R.id.btn_sign_in, "field 'mBtnSignIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSignIn();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_pwd, "field 'mIvClearPwd' and method 'clickClearPwd'");
    target.mIvClearPwd = finder.castView(view, R.id.iv_clear_pwd, "field 'mIvClearPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickClearPwd();
      }
    });
    // Views bound only to a method get no field, so `unbind` has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "method 'goForgetPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goForgetPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wechat_sign_in, "method 'clickWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickWechat();
      }
    });
  }

  /**
   * Only field references are nulled here; the click listeners set in `bind` stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.mEtMobile = null;
    target.mEtPassword = null;
    target.mIvClearMobile = null;
    target.mIvLookPassword = null;
    target.mBtnSignIn = null;
    target.mIvClearPwd = null;
  }
}
