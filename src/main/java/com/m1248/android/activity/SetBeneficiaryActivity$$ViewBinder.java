/*
 * Connects the beneficiary screen's layout to its activity. bind looks up each required view in
 * source and casts it into the matching field of target. It also attaches click listeners that
 * forward to clickSave, clickNotNow and clickWhat. unbind clears the seven view fields again and
 * is the counterpart to bind.
 */
package com.m1248.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class SetBeneficiaryActivity$$ViewBinder<T extends SetBeneficiaryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, and the quoted text names the
    // field or method in that failure. A layout that drops one of these ids therefore breaks at
    // bind time rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.et_mobile_1, "field 'mEtMobile1'");
    target.mEtMobile1 = finder.castView(view, R.id.et_mobile_1, "field 'mEtMobile1'");
    view = finder.findRequiredView(source, R.id.et_mobile_2, "field 'mEtMobile2'");
    target.mEtMobile2 = finder.castView(view, R.id.et_mobile_2, "field 'mEtMobile2'");
    view = finder.findRequiredView(source, R.id.tv_mobile_1, "field 'mTvMobile1'");
    target.mTvMobile1 = finder.castView(view, R.id.tv_mobile_1, "field 'mTvMobile1'");
    view = finder.findRequiredView(source, R.id.tv_mobile_2, "field 'mTvMobile2'");
    target.mTvMobile2 = finder.castView(view, R.id.tv_mobile_2, "field 'mTvMobile2'");
    view = finder.findRequiredView(source, R.id.tv_unable_edit_1, "field 'mTvUnable1'");
    target.mTvUnable1 = finder.castView(view, R.id.tv_unable_edit_1, "field 'mTvUnable1'");
    view = finder.findRequiredView(source, R.id.tv_unable_edit_2, "field 'mTvUnable2'");
    target.mTvUnable2 = finder.castView(view, R.id.tv_unable_edit_2, "field 'mTvUnable2'");
    // The save button is both a field and a click target, so one lookup feeds both the cast and
    // the listener.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'clickSave'");
    target.mBtnSave = finder.castView(view, R.id.btn_save, "field 'mBtnSave'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap on save reaches
    // clickSave once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickSave();
      }
    });
    // Views bound only for a method get no field, which is why they have no entry in unbind.
    view = finder.findRequiredView(source, R.id.btn_not_now, "method 'clickNotNow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickNotNow();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_what_is, "method 'clickWhat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickWhat();
      }
    });
  }

  /**
   * Only the fields are nulled here; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mEtMobile1 = null;
    target.mEtMobile2 = null;
    target.mTvMobile1 = null;
    target.mTvMobile2 = null;
    target.mTvUnable1 = null;
    target.mTvUnable2 = null;
    target.mBtnSave = null;
  }
}
