/*
 * Connects the birthday dialog to its layout. bind finds the three wheel views by id in the source
 * view and casts them onto the target's wheel fields. It also hooks the cancel and ok views so
 * that a click calls clickCancel or clickOk. findRequiredView throws when an id is absent, so the
 * layout must hold all five views. unbind clears only the wheel fields, and the click listeners
 * stay on their views.
 */
package com.m1248.android.activity.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;
import com.m1248.android.widget.wheel.WheelView;

public class SelectBirthdayDialog$$ViewBinder<T extends SelectBirthdayDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wheel_year, "field 'mWheelYear'");
    target.mWheelYear = finder.castView(view, R.id.wheel_year, "field 'mWheelYear'");
    view = finder.findRequiredView(source, R.id.wheel_month, "field 'mWheelMonth'");
    target.mWheelMonth = finder.castView(view, R.id.wheel_month, "field 'mWheelMonth'");
    view = finder.findRequiredView(source, R.id.wheel_day, "field 'mWheelDay'");
    target.mWheelDay = finder.castView(view, R.id.wheel_day, "field 'mWheelDay'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap cannot run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ok, "method 'clickOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickOk();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mWheelYear = null;
    target.mWheelMonth = null;
    target.mWheelDay = null;
  }
}
