/*
 * Puts the gender screen's three check boxes into the activity's fields and makes taps on the
 * three row layouts call the activity's matching selection method. Every lookup is required: if an
 * id is missing from the inflated layout, bind throws instead of leaving a null field. Clicks go
 * through ButterKnife's debouncing listener, so a fast second tap is dropped while the first is
 * still being handled. unbind clears only the check box fields and leaves the row listeners where
 * they are.
 */
package com.m1248.android.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class EditGenderActivity$$ViewBinder<T extends com.m1248.android.activity.EditGenderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_male, "field 'mCbMale'");
    target.mCbMale = finder.castView(view, R.id.cb_male, "field 'mCbMale'");
    view = finder.findRequiredView(source, R.id.cb_female, "field 'mCbFemale'");
    target.mCbFemale = finder.castView(view, R.id.cb_female, "field 'mCbFemale'");
    view = finder.findRequiredView(source, R.id.cb_unknown, "field 'mCbUnknown'");
    target.mCbUnknown = finder.castView(view, R.id.cb_unknown, "field 'mCbUnknown'");
    view = finder.findRequiredView(source, R.id.rl_male, "method 'clickMale'");
    // Taps on the row call clickMale, not taps on the check box, so the whole row acts as the
    // touch target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickMale();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_female, "method 'clickFemale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickFemale();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_unknown, "method 'clickUnknown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickUnknown();
      }
    });
  }

  /**
   * Only the three field references are nulled here, and the click listeners stay attached to the
   * row views.
   */
  @Override public void unbind(T target) {
    target.mCbMale = null;
    target.mCbFemale = null;
    target.mCbUnknown = null;
  }
}
