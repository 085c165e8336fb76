/*
 * Binds AddressEditActivity's six form fields from the source by id. It then gives the default
 * row, the save button and the location row click listeners that call the activity's matching
 * methods; unbind clears only the six fields.
 */
package com.m1248.android.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class AddressEditActivity$$ViewBinder<T extends AddressEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // castView converts each found view to the field's declared type (EditText, TextView or
    // CheckBox), and the string names the field in any failure message.
    target.mEtName = finder.castView((View) finder.findRequiredView(source, R.id.et_name, "field 'mEtName'"), R.id.et_name, "field 'mEtName'");
    target.mEtMobile = finder.castView((View) finder.findRequiredView(source, R.id.et_mobile, "field 'mEtMobile'"), R.id.et_mobile, "field 'mEtMobile'");
    target.mTvLocation = finder.castView((View) finder.findRequiredView(source, R.id.tv_location, "field 'mTvLocation'"), R.id.tv_location, "field 'mTvLocation'");
    target.mEtAddress = finder.castView((View) finder.findRequiredView(source, R.id.et_address, "field 'mEtAddress'"), R.id.et_address, "field 'mEtAddress'");
    target.mEtZipCode = finder.castView((View) finder.findRequiredView(source, R.id.et_zip_code, "field 'mEtZipCode'"), R.id.et_zip_code, "field 'mEtZipCode'");
    target.mCbDefault = finder.castView((View) finder.findRequiredView(source, R.id.cb_default, "field 'mCbDefault'"), R.id.cb_default, "field 'mCbDefault'");
    // One local is reused for each clickable view, since only the listener needs it afterwards.
    View view;
    view = (View) finder.findRequiredView(source, R.id.ly_default, "method 'clickDefault'");
    // DebouncingOnClickListener drops a click that arrives right after another, which keeps a
    // quick double tap on save from sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickDefault();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_save, "method 'clickSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSave();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ly_location, "method 'clickSelectLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSelectLocation();
      }
    });
  }

  /**
   * Listeners stay attached to their views; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.mEtName = null;
    target.mEtMobile = null;
    target.mTvLocation = null;
    target.mEtAddress = null;
    target.mEtZipCode = null;
    target.mCbDefault = null;
  }
}
