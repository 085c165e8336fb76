/*
 * Connects IMChattingComposeFragment to its inflated layout. bind looks up each required view
 * through the Finder and stores it in the matching package-private field, casting where the field
 * type is narrower than View, and installs click listeners that call the fragment's click methods.
 * unbind clears the stored fields so the fragment stops referencing the views; the listeners stay
 * attached to the views themselves.
 */
package com.m1248.android.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;
import com.m1248.android.mobileim.ui.common.clipboard.ClipboardEditText;
import com.viewpagerindicator.CirclePageIndicator;

public class IMChattingComposeFragment$$ViewBinder<T extends IMChattingComposeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the given field or method description when
    // the id is absent from the layout, so every id bound here must exist in it.
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.chat_inputtext, "field 'mInput'");
    target.mInput = finder.castView(view, R.id.chat_inputtext, "field 'mInput'");
    view = finder.findRequiredView(source, R.id.ly_smily, "field 'mLySmily'");
    target.mLySmily = view;
    view = finder.findRequiredView(source, R.id.ly_operation, "field 'mLyOperation'");
    target.mLyOperation = view;
    view = finder.findRequiredView(source, R.id.iv_operation, "field 'mIvOperation' and method 'clickOperation'");
    target.mIvOperation = view;
    // DebouncingOnClickListener suppresses rapid repeated taps, so a double tap reaches
    // clickOperation once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickOperation();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'clickSend'");
    target.mBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSend();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'bottom'");
    target.bottom = view;
    // The last three views are looked up only to attach listeners and have no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_smily, "method 'clickSmily'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSmily();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_select_photo, "method 'clickSelectPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSelectPhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_take_photo, "method 'clickTakePhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickTakePhoto();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mIndicator = null;
    target.mInput = null;
    target.mLySmily = null;
    target.mLyOperation = null;
    target.mIvOperation = null;
    target.mBtnSend = null;
    target.bottom = null;
  }
}
