/*
 * Connects GroupBuyingDetailActivity to its layout. bind finds the drag layout and the open button
 * by id, casts them and stores them on the target, and sends debounced button clicks to clickOpen.
 * unbind nulls both fields but leaves the button's listener in place.
 */
package com.m1248.android.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;
import com.m1248.android.widget.pullnext.DragLayout;

public class GroupBuyingDetailActivity$$ViewBinder<T extends GroupBuyingDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drag_layout, "field 'mDragLayout'");
    target.mDragLayout = (DragLayout) finder.castView(view, R.id.drag_layout, "field 'mDragLayout'");
    // One lookup serves both the field and the click binding, so btn_open must exist and be a
    // Button.
    view = finder.findRequiredView(source, R.id.btn_open, "field 'mBtnOpen' and method 'clickOpen'");
    target.mBtnOpen = (Button) finder.castView(view, R.id.btn_open, "field 'mBtnOpen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOpen();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mDragLayout = null;
    target.mBtnOpen = null;
  }
}
