/*
 * Connects a RefundDetailActivity to its inflated layout. bind looks up each view by resource id
 * and casts it into the matching activity field. For clickable views it also installs a listener
 * that calls the activity's handler method. unbind later drops the field references. The
 * activity's fields and handler methods must keep the names and types used here, because the
 * assignments and calls are direct. Every lookup is required, so bind only succeeds once the
 * layout holding all these ids exists.
 */
package com.m1248.android.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;

public class RefundDetailActivity$$ViewBinder<T extends RefundDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required. If an id is absent from source, findRequiredView fails with the
   * quoted description in its message instead of leaving a null field, so bind stops at the first
   * missing view. The single local view variable is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_price, "field 'mEtPrice'");
    // castView turns a widget of the wrong type into an error that names the field, instead of a
    // bare class-cast failure later in the activity.
    target.mEtPrice = (EditText) finder.castView(view, R.id.et_price, "field 'mEtPrice'");
    view = finder.findRequiredView(source, R.id.tv_type_tk, "field 'mTvTypeTK'");
    target.mTvTypeTK = (TextView) finder.castView(view, R.id.tv_type_tk, "field 'mTvTypeTK'");
    view = finder.findRequiredView(source, R.id.tv_type_th, "field 'mTvTypeTH'");
    target.mTvTypeTH = (TextView) finder.castView(view, R.id.tv_type_th, "field 'mTvTypeTH'");
    view = finder.findRequiredView(source, R.id.cb_type_tk, "field 'mCbTypeTK'");
    target.mCbTypeTK = (CheckBox) finder.castView(view, R.id.cb_type_tk, "field 'mCbTypeTK'");
    view = finder.findRequiredView(source, R.id.cb_type_th, "field 'mCbTypeTH'");
    target.mCbTypeTH = (CheckBox) finder.castView(view, R.id.cb_type_th, "field 'mCbTypeTH'");
    // This id serves both as a field and as a click source, so the description names both. Any
    // error points at either use.
    view = finder.findRequiredView(source, R.id.iv_attachment_1, "field 'mIvAtt1' and method 'clickAttachment1'");
    target.mIvAtt1 = (SimpleDraweeView) finder.castView(view, R.id.iv_attachment_1, "field 'mIvAtt1'");
    // The debouncing listener ignores clicks that arrive right after one was handled, until the
    // main thread has moved on. A quick double tap therefore opens only one picker dialog for this
    // slot.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickAttachment1();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_attachment_2, "field 'mIvAtt2' and method 'clickAttachment2'");
    target.mIvAtt2 = (SimpleDraweeView) finder.castView(view, R.id.iv_attachment_2, "field 'mIvAtt2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickAttachment2();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_attachment_3, "field 'mIvAtt3' and method 'clickAttachment3'");
    target.mIvAtt3 = (SimpleDraweeView) finder.castView(view, R.id.iv_attachment_3, "field 'mIvAtt3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickAttachment3();
      }
    });
    view = finder.findRequiredView(source, R.id.progressbar_1, "field 'mProgressBar1'");
    target.mProgressBar1 = (ProgressBar) finder.castView(view, R.id.progressbar_1, "field 'mProgressBar1'");
    view = finder.findRequiredView(source, R.id.iv_tip_1, "field 'mIvTip1'");
    target.mIvTip1 = (ImageView) finder.castView(view, R.id.iv_tip_1, "field 'mIvTip1'");
    view = finder.findRequiredView(source, R.id.progressbar_2, "field 'mProgressBar2'");
    target.mProgressBar2 = (ProgressBar) finder.castView(view, R.id.progressbar_2, "field 'mProgressBar2'");
    view = finder.findRequiredView(source, R.id.iv_tip_2, "field 'mIvTip2'");
    target.mIvTip2 = (ImageView) finder.castView(view, R.id.iv_tip_2, "field 'mIvTip2'");
    view = finder.findRequiredView(source, R.id.progressbar_3, "field 'mProgressBar3'");
    target.mProgressBar3 = (ProgressBar) finder.castView(view, R.id.progressbar_3, "field 'mProgressBar3'");
    view = finder.findRequiredView(source, R.id.iv_tip_3, "field 'mIvTip3'");
    target.mIvTip3 = (ImageView) finder.castView(view, R.id.iv_tip_3, "field 'mIvTip3'");
    view = finder.findRequiredView(source, R.id.tv_refund_reason, "field 'mTvRefundReason'");
    target.mTvRefundReason = (TextView) finder.castView(view, R.id.tv_refund_reason, "field 'mTvRefundReason'");
    view = finder.findRequiredView(source, R.id.tv_most_pay, "field 'mTvMostRefund'");
    target.mTvMostRefund = (TextView) finder.castView(view, R.id.tv_most_pay, "field 'mTvMostRefund'");
    view = finder.findRequiredView(source, R.id.ly_type_th, "field 'mLyTH' and method 'clickTypeTH'");
    // The row and its divider are stored as plain View fields, so no cast is needed. The activity
    // only toggles their visibility.
    target.mLyTH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickTypeTH();
      }
    });
    view = finder.findRequiredView(source, R.id.split_th, "field 'splitTH'");
    target.splitTH = view;
    // The submit button, the TK row and the reason row are bound only for clicks and get no field.
    // That is why unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'clickSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSubmit();
      }
    });
    view = finder.findRequiredView(source, R.id.ly_type_tk, "method 'clickTypeTK'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickTypeTK();
      }
    });
    view = finder.findRequiredView(source, R.id.ly_refund_reason, "method 'clickSelectReason'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSelectReason();
      }
    });
  }

  /**
   * Only the field references are nulled. The click listeners stay on the views and keep a
   * reference to target, so a click after unbind still reaches its handler.
   */
  @Override public void unbind(T target) {
    target.mEtPrice = null;
    target.mTvTypeTK = null;
    target.mTvTypeTH = null;
    target.mCbTypeTK = null;
    target.mCbTypeTH = null;
    target.mIvAtt1 = null;
    target.mIvAtt2 = null;
    target.mIvAtt3 = null;
    target.mProgressBar1 = null;
    target.mIvTip1 = null;
    target.mProgressBar2 = null;
    target.mIvTip2 = null;
    target.mProgressBar3 = null;
    target.mIvTip3 = null;
    target.mTvRefundReason = null;
    target.mTvMostRefund = null;
    target.mLyTH = null;
    target.splitTH = null;
  }
}
