/*
 * Binds RefundWaitingActivity's four status panels, their text views and the remark container into
 * the target's fields, then wires five buttons to three handlers. Two ids lead to clickUpdate and
 * two to clickCancel, so either copy of those buttons behaves the same; btn_go_wallet leads to
 * clickGoWallet. Every id must be present in the layout or findRequiredView fails, and castView
 * fails if a view does not match its field's type.
 */
package com.m1248.android.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class RefundWaitingActivity$$ViewBinder<T extends RefundWaitingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The four panels are stored as plain Views because the activity only toggles their
    // visibility.
    view = finder.findRequiredView(source, R.id.ly_waiting, "field 'mLyWaiting'");
    target.mLyWaiting = view;
    view = finder.findRequiredView(source, R.id.ly_success, "field 'mLySuccess'");
    target.mLySuccess = view;
    view = finder.findRequiredView(source, R.id.tv_refund_price, "field 'mTvRefundPrice'");
    target.mTvRefundPrice = finder.castView(view, R.id.tv_refund_price, "field 'mTvRefundPrice'");
    view = finder.findRequiredView(source, R.id.tv_refund_time, "field 'mTvRefundTime'");
    target.mTvRefundTime = finder.castView(view, R.id.tv_refund_time, "field 'mTvRefundTime'");
    view = finder.findRequiredView(source, R.id.ly_close, "field 'mLyClose'");
    target.mLyClose = view;
    view = finder.findRequiredView(source, R.id.tv_close_reason, "field 'mTvCloseReason'");
    target.mTvCloseReason = finder.castView(view, R.id.tv_close_reason, "field 'mTvCloseReason'");
    view = finder.findRequiredView(source, R.id.tv_close_time, "field 'mTvCloseTime'");
    target.mTvCloseTime = finder.castView(view, R.id.tv_close_time, "field 'mTvCloseTime'");
    view = finder.findRequiredView(source, R.id.ly_reject, "field 'mLyReject'");
    target.mLyReject = view;
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'mTvShopName'");
    target.mTvShopName = finder.castView(view, R.id.tv_shop_name, "field 'mTvShopName'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'mTvReason'");
    target.mTvReason = finder.castView(view, R.id.tv_reason, "field 'mTvReason'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'mTvRemark'");
    target.mTvRemark = finder.castView(view, R.id.tv_remark, "field 'mTvRemark'");
    // Cast to LinearLayout, the type the activity needs in order to add remark views with
    // LinearLayout params.
    view = finder.findRequiredView(source, R.id.ly_remarks, "field 'mLyRemarkContainer'");
    target.mLyRemarkContainer = finder.castView(view, R.id.ly_remarks, "field 'mLyRemarkContainer'");
    view = finder.findRequiredView(source, R.id.btn_update, "method 'clickUpdate'");
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUpdate();
      }
    });
    // A second update button routed to the same method; the activity's single @OnClick lists both
    // ids.
    view = finder.findRequiredView(source, R.id.btn_update_2, "method 'clickUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUpdate();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'clickCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel_2, "method 'clickCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
    // The wallet button has no field of its own, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_go_wallet, "method 'clickGoWallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGoWallet();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to their views and still hold
   * the target.
   */
  @Override
  public void unbind(T target) {
    target.mLyWaiting = null;
    target.mLySuccess = null;
    target.mTvRefundPrice = null;
    target.mTvRefundTime = null;
    target.mLyClose = null;
    target.mTvCloseReason = null;
    target.mTvCloseTime = null;
    target.mLyReject = null;
    target.mTvShopName = null;
    target.mTvType = null;
    target.mTvReason = null;
    target.mTvPrice = null;
    target.mTvRemark = null;
    target.mLyRemarkContainer = null;
  }
}
