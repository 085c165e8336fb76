/*
 * Connects the two buttons of PublishCommentSuccessActivity: btn_index gets a debouncing listener
 * calling clickIndex and btn_go_my_comments one calling clickWallet; both are required views, so
 * bind fails if either is missing from the layout.
 */
package com.m1248.android.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class PublishCommentSuccessActivity$$ViewBinder<T extends com.m1248.android.activity.PublishCommentSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_index, "method 'clickIndex'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clickIndex();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_go_my_comments, "method 'clickWallet'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clickWallet();
      }
    });
  }

  /**
   * No view fields are bound, so there is nothing to clear.
   */
  @Override public void unbind(T target) {
  }
}
