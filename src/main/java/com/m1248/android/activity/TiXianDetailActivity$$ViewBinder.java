/*
 * Wires the detail screen's views to the fields of a TiXianDetailActivity and wires its call link
 * to callService, then clears those fields again. bind looks up each view by id in source through
 * the Finder and casts the ones declared as TextView or ImageView. unbind nulls the same eighteen
 * fields, so the activity no longer holds the views. The activity's fields are usable only between
 * bind and unbind.
 */
package com.m1248.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class TiXianDetailActivity$$ViewBinder<T extends TiXianDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails instead of returning null when an id is absent from source, so a layout
   * lacking any of these ids stops binding at that line. The quoted string names the field in that
   * failure.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // castView checks the found view against the declared widget type, so an id that points at a
    // different widget class fails here rather than at first use.
    target.mTvStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'"), R.id.tv_status, "field 'mTvStatus'");
    target.mTvAmount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_amount, "field 'mTvAmount'"), R.id.tv_amount, "field 'mTvAmount'");
    target.mTvRequestTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_request_time, "field 'mTvRequestTime'"), R.id.tv_request_time, "field 'mTvRequestTime'");
    target.mTvDoingTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_doing_time, "field 'mTvDoingTime'"), R.id.tv_doing_time, "field 'mTvDoingTime'");
    target.mTvCreateTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_create_time, "field 'mTvCreateTime'"), R.id.tv_create_time, "field 'mTvCreateTime'");
    target.mTvResultTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_result_time, "field 'mTvResultTime'"), R.id.tv_result_time, "field 'mTvResultTime'");
    target.mIvResult = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_result, "field 'mIvResult'"), R.id.iv_result, "field 'mIvResult'");
    target.mTvResult = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_result, "field 'mTvResult'"), R.id.tv_result, "field 'mTvResult'");
    target.mIvDoing = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_doing, "field 'mIvDoing'"), R.id.iv_doing, "field 'mIvDoing'");
    target.mTvDoing = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_doing, "field 'mTvDoing'"), R.id.tv_doing, "field 'mTvDoing'");
    target.mTvBank = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_bank, "field 'mTvBank'"), R.id.tv_bank, "field 'mTvBank'");
    target.mTvLbTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_lb_time, "field 'mTvLbTime'"), R.id.tv_lb_time, "field 'mTvLbTime'");
    target.mTvTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time, "field 'mTvTime'");
    target.mTvErrorReason = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_error_reason, "field 'mTvErrorReason'"), R.id.tv_error_reason, "field 'mTvErrorReason'");
    // These four are kept as plain View, so no cast is needed; the activity only toggles their
    // visibility or background.
    target.mLyReason = (View) finder.findRequiredView(source, R.id.ly_reason, "field 'mLyReason'");
    target.reasonSplit = (View) finder.findRequiredView(source, R.id.reason_split, "field 'reasonSplit'");
    target.line1 = (View) finder.findRequiredView(source, R.id.line_1, "field 'line1'");
    target.line2 = (View) finder.findRequiredView(source, R.id.line_2, "field 'line2'");
    View view;
    // The tv_call view is looked up only to attach the listener and no field keeps it, which is
    // why unbind has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.tv_call, "method 'callService'");
    // The debouncing listener drops a tap that follows too closely on a previous one, so rapid
    // taps do not dial repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.callService();
      }
    });
  }

  /**
   * Nulls exactly the fields bind set; the click listener stays attached to its view.
   */
  @Override public void unbind(T target) {
    target.mTvStatus = null;
    target.mTvAmount = null;
    target.mTvRequestTime = null;
    target.mTvDoingTime = null;
    target.mTvCreateTime = null;
    target.mTvResultTime = null;
    target.mIvResult = null;
    target.mTvResult = null;
    target.mIvDoing = null;
    target.mTvDoing = null;
    target.mTvBank = null;
    target.mTvLbTime = null;
    target.mTvTime = null;
    target.mTvErrorReason = null;
    target.mLyReason = null;
    target.reasonSplit = null;
    target.line1 = null;
    target.line2 = null;
  }
}
