/*
 * Binds the pay password screen's views to the fields of a PayPwdActivity and wires two of them to
 * its click methods. bind looks up each required view in source, casts it to the field's type and
 * assigns it. The tap handlers forward to clickGetCode and clickSubmit through debounced
 * listeners. unbind sets all five fields back to null.
 */
package com.m1248.android.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class PayPwdActivity$$ViewBinder<T extends PayPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what ButterKnife reports if the id is missing from the layout or
    // the view has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'mTvMobile'");
    target.mTvMobile = finder.castView(view, R.id.tv_mobile, "field 'mTvMobile'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'clickGetCode'");
    target.mTvGetCode = finder.castView(view, R.id.tv_get_code, "field 'mTvGetCode'");
    // The listener captures the final target, so taps reach the same activity that was bound.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGetCode();
      }
    });
    view = finder.findRequiredView(source, R.id.progressbar, "field 'mCodeProgressBar'");
    target.mCodeProgressBar = finder.castView(view, R.id.progressbar, "field 'mCodeProgressBar'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'mEtCode'");
    target.mEtCode = finder.castView(view, R.id.et_code, "field 'mEtCode'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnNext' and method 'clickSubmit'");
    target.mBtnNext = finder.castView(view, R.id.btn_submit, "field 'mBtnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners stay set on the views.
    target.mTvMobile = null;
    target.mTvGetCode = null;
    target.mCodeProgressBar = null;
    target.mEtCode = null;
    target.mBtnNext = null;
  }
}
