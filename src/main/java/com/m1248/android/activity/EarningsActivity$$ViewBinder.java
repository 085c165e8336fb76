/*
 * Connects the earnings screen's views and click handlers. bind looks up each view by id in the
 * source, casts it to its field type and stores it on the target. It also wires four clickable
 * views to the target's click methods through debouncing listeners. Every lookup is required, so
 * bind only succeeds once the layout holding all these ids has been inflated. unbind nulls each
 * stored view field so the activity no longer references the view hierarchy; the listeners set in
 * bind stay on their views.
 */
package com.m1248.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.LineChart;
import com.m1248.android.R;

public class EarningsActivity$$ViewBinder<T extends EarningsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The last string on each lookup names the field or method it feeds, so a missing or wrongly
   * typed view reports which member could not be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_yesterday, "field 'mTvYesterday'");
    target.mTvYesterday = finder.castView(view, R.id.tv_yesterday, "field 'mTvYesterday'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'mTvTotal'");
    target.mTvTotal = finder.castView(view, R.id.tv_total, "field 'mTvTotal'");
    view = finder.findRequiredView(source, R.id.tv_add_1, "field 'mTvAdd1'");
    target.mTvAdd1 = finder.castView(view, R.id.tv_add_1, "field 'mTvAdd1'");
    view = finder.findRequiredView(source, R.id.tv_add_2, "field 'mTvAdd2'");
    target.mTvAdd2 = finder.castView(view, R.id.tv_add_2, "field 'mTvAdd2'");
    view = finder.findRequiredView(source, R.id.tv_name_1, "field 'mTvName1'");
    target.mTvName1 = finder.castView(view, R.id.tv_name_1, "field 'mTvName1'");
    view = finder.findRequiredView(source, R.id.tv_name_2, "field 'mTvName2'");
    target.mTvName2 = finder.castView(view, R.id.tv_name_2, "field 'mTvName2'");
    view = finder.findRequiredView(source, R.id.tv_mobile_1, "field 'mTvMobile1'");
    target.mTvMobile1 = finder.castView(view, R.id.tv_mobile_1, "field 'mTvMobile1'");
    view = finder.findRequiredView(source, R.id.tv_mobile_2, "field 'mTvMobile2'");
    target.mTvMobile2 = finder.castView(view, R.id.tv_mobile_2, "field 'mTvMobile2'");
    view = finder.findRequiredView(source, R.id.ly_mobile_1, "field 'mobile1'");
    // The slot containers are declared as plain View on the target, so the looked-up view is
    // assigned directly with no castView step.
    target.mobile1 = view;
    view = finder.findRequiredView(source, R.id.ly_mobile_2, "field 'mobile2'");
    target.mobile2 = view;
    view = finder.findRequiredView(source, R.id.tv_update_1, "field 'mTvUpdate1'");
    target.mTvUpdate1 = finder.castView(view, R.id.tv_update_1, "field 'mTvUpdate1'");
    view = finder.findRequiredView(source, R.id.tv_update_2, "field 'mTvUpdate2'");
    target.mTvUpdate2 = finder.castView(view, R.id.tv_update_2, "field 'mTvUpdate2'");
    view = finder.findRequiredView(source, R.id.iv_add_1, "field 'mIvAdd1'");
    target.mIvAdd1 = finder.castView(view, R.id.iv_add_1, "field 'mIvAdd1'");
    view = finder.findRequiredView(source, R.id.iv_add_2, "field 'mIvAdd2'");
    target.mIvAdd2 = finder.castView(view, R.id.iv_add_2, "field 'mIvAdd2'");
    view = finder.findRequiredView(source, R.id.rl_1, "field 'r1'");
    target.r1 = view;
    view = finder.findRequiredView(source, R.id.rl_2, "field 'r2'");
    target.r2 = view;
    view = finder.findRequiredView(source, R.id.left_progress, "field 'mLeftProgress'");
    target.mLeftProgress = finder.castView(view, R.id.left_progress, "field 'mLeftProgress'");
    view = finder.findRequiredView(source, R.id.right_progress, "field 'mRightProgress'");
    target.mRightProgress = finder.castView(view, R.id.right_progress, "field 'mRightProgress'");
    view = finder.findRequiredView(source, R.id.line_chart, "field 'mLineChart'");
    target.mLineChart = finder.castView(view, R.id.line_chart, "field 'mLineChart'");
    // Views that only carry a click handler live in the local variable alone; no field on the
    // target references them, and unbind does not touch them.
    view = finder.findRequiredView(source, R.id.btn_go_info, "method 'clickGoInfo'");
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // current one, so a quick double tap calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickGoInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_left, "method 'clickLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickLeft();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_right, "method 'clickRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickRight();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_roll_out, "method 'clickRollOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickRollOut();
      }
    });
  }

  /**
   * Each field assigned in bind is cleared here in the same order. A field added to bind needs a
   * matching null here, or the target keeps a reference to a discarded view.
   */
  @Override public void unbind(T target) {
    target.mTvYesterday = null;
    target.mTvTotal = null;
    target.mTvAdd1 = null;
    target.mTvAdd2 = null;
    target.mTvName1 = null;
    target.mTvName2 = null;
    target.mTvMobile1 = null;
    target.mTvMobile2 = null;
    target.mobile1 = null;
    target.mobile2 = null;
    target.mTvUpdate1 = null;
    target.mTvUpdate2 = null;
    target.mIvAdd1 = null;
    target.mIvAdd2 = null;
    target.r1 = null;
    target.r2 = null;
    target.mLeftProgress = null;
    target.mRightProgress = null;
    target.mLineChart = null;
  }
}
