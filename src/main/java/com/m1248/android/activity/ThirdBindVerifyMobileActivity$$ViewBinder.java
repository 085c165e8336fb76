/*
 * Looks up each required view of the verify-mobile screen by id and casts it into the matching
 * activity field. It attaches debounced click listeners that call clickDone, clickGetCode and
 * clickClear. The password reveal icon, the voice text and the countdown text get fields only, and
 * their behaviour is set up in the activity's init. unbind nulls all nine fields.
 */
package com.m1248.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class ThirdBindVerifyMobileActivity$$ViewBinder<T extends ThirdBindVerifyMobileActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, so the layout must contain every id bound here.
    view = finder.findRequiredView(source, R.id.btn_done, "field 'mBtnDone' and method 'clickDone'");
    target.mBtnDone = finder.castView(view, R.id.btn_done, "field 'mBtnDone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickDone();
      }
    });
    view = finder.findRequiredView(source, R.id.et_code, "field 'mEtCode'");
    target.mEtCode = finder.castView(view, R.id.et_code, "field 'mEtCode'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.et_password, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'mCodeProgressBar'");
    target.mCodeProgressBar = finder.castView(view, R.id.progressbar, "field 'mCodeProgressBar'");
    // Tapping the get-code text asks the presenter for a code for the stored mobile.
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'clickGetCode'");
    target.mTvGetCode = finder.castView(view, R.id.tv_get_code, "field 'mTvGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickGetCode();
      }
    });
    // The clear icon triggers clickClear, which empties only the password field.
    view = finder.findRequiredView(source, R.id.iv_clear_pwd, "field 'mIvClearPwd' and method 'clickClear'");
    target.mIvClearPwd = finder.castView(view, R.id.iv_clear_pwd, "field 'mIvClearPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickClear();
      }
    });
    // No click listener here: the activity's touch listener handles this icon so the password is
    // visible only while it is pressed.
    view = finder.findRequiredView(source, R.id.iv_look, "field 'mIvLookPassword'");
    target.mIvLookPassword = finder.castView(view, R.id.iv_look, "field 'mIvLookPassword'");
    view = finder.findRequiredView(source, R.id.tv_use_voice, "field 'mTvUserVoice'");
    target.mTvUserVoice = finder.castView(view, R.id.tv_use_voice, "field 'mTvUserVoice'");
    view = finder.findRequiredView(source, R.id.tv_request_code, "field 'mTvRequestCode'");
    target.mTvRequestCode = finder.castView(view, R.id.tv_request_code, "field 'mTvRequestCode'");
  }

  /**
   * Nulls each field set in bind; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mBtnDone = null;
    target.mEtCode = null;
    target.mEtPassword = null;
    target.mCodeProgressBar = null;
    target.mTvGetCode = null;
    target.mIvClearPwd = null;
    target.mIvLookPassword = null;
    target.mTvUserVoice = null;
    target.mTvRequestCode = null;
  }
}
