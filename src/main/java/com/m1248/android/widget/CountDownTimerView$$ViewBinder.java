/*
 * Attaches the seven TextViews of a CountDownTimerView to its fields by resource id, and sets them
 * back to null on unbind. These are the day label and two digits each for hours, minutes and
 * seconds.
 */
package com.m1248.android.widget;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.m1248.android.R;

public class CountDownTimerView$$ViewBinder<T extends com.m1248.android.widget.CountDownTimerView> implements ViewBinder<T> {
  /**
   * Each view is looked up as required in the source, then cast to its field's type. The quoted
   * field name goes into the error raised when an id is missing or the view has the wrong type.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_day, "field 'mTvDay'");
    target.mTvDay = finder.castView(view, R.id.tv_day, "field 'mTvDay'");
    view = finder.findRequiredView(source, R.id.tv_hour_1, "field 'mTvHour1'");
    target.mTvHour1 = finder.castView(view, R.id.tv_hour_1, "field 'mTvHour1'");
    view = finder.findRequiredView(source, R.id.tv_hour_2, "field 'mTvHour2'");
    target.mTvHour2 = finder.castView(view, R.id.tv_hour_2, "field 'mTvHour2'");
    view = finder.findRequiredView(source, R.id.tv_minute_1, "field 'mTvMinute1'");
    target.mTvMinute1 = finder.castView(view, R.id.tv_minute_1, "field 'mTvMinute1'");
    view = finder.findRequiredView(source, R.id.tv_minute_2, "field 'mTvMinute2'");
    target.mTvMinute2 = finder.castView(view, R.id.tv_minute_2, "field 'mTvMinute2'");
    view = finder.findRequiredView(source, R.id.tv_second_1, "field 'mTvSecond1'");
    target.mTvSecond1 = finder.castView(view, R.id.tv_second_1, "field 'mTvSecond1'");
    view = finder.findRequiredView(source, R.id.tv_second_2, "field 'mTvSecond2'");
    target.mTvSecond2 = finder.castView(view, R.id.tv_second_2, "field 'mTvSecond2'");
  }

  /**
   * Drops every view reference so the target holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mTvDay = null;
    target.mTvHour1 = null;
    target.mTvHour2 = null;
    target.mTvMinute1 = null;
    target.mTvMinute2 = null;
    target.mTvSecond1 = null;
    target.mTvSecond2 = null;
  }
}
