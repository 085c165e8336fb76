/*
 * Wires a SelectRefundReasonDialog to its inflated layout. bind finds the wheel and the empty view
 * by id and stores them in the target's fields, then attaches click handlers that call clickCancel
 * and clickOk. unbind clears only those two fields.
 */
package com.m1248.android.activity.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class SelectRefundReasonDialog$$ViewBinder<T extends SelectRefundReasonDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted member when the layout lacks this id,
    // so every id used here must exist in the layout.
    view = finder.findRequiredView(source, R.id.wheel_reason, "field 'mWheelReason'");
    target.mWheelReason = finder.castView(view, R.id.wheel_reason, "field 'mWheelReason'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ok, "method 'clickOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOk();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listeners set in bind stay on their views; only the field references are dropped.
    target.mWheelReason = null;
    target.mEmptyView = null;
  }
}
