/*
 * Binds the roll-out screen's layout views to the activity's five fields and wires three of them
 * to click methods. bind looks up each id as a required view, so a missing id fails at bind time
 * with the quoted description. castView then assigns the view to its typed field. Clicks go
 * through DebouncingOnClickListener, which filters rapid repeated clicks.
 */
package com.m1248.android.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class RollOutActivity$$ViewBinder<T extends RollOutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_less_money, "field 'mTvLessMoney'");
    target.mTvLessMoney = finder.castView(view, R.id.tv_less_money, "field 'mTvLessMoney'");
    view = finder.findRequiredView(source, R.id.et_number, "field 'mEtNumber'");
    target.mEtNumber = finder.castView(view, R.id.et_number, "field 'mEtNumber'");
    // One view both fills mIvClear and gets the listener that calls clickClear, so its description
    // names the field and the method.
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'clickClear'");
    target.mIvClear = finder.castView(view, R.id.iv_clear, "field 'mIvClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClear();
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
    view = finder.findRequiredView(source, R.id.tv_roll_out_all, "field 'mTvRollOutAll' and method 'clickRollOutAll'");
    target.mTvRollOutAll = finder.castView(view, R.id.tv_roll_out_all, "field 'mTvRollOutAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRollOutAll();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind only nulls the fields; the listeners set in bind stay attached to the views.
    target.mTvLessMoney = null;
    target.mEtNumber = null;
    target.mIvClear = null;
    target.mBtnSubmit = null;
    target.mTvRollOutAll = null;
  }
}
