/*
 * Connects a ShareDialog's layout to its click handlers: each of the six platform and copy views
 * gets a listener that calls the matching method on the target. No fields are bound, so unbind has
 * nothing to clear.
 */
package com.m1248.android.activity.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class ShareDialog$$ViewBinder<T extends ShareDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted method if this id is missing from the
    // layout, so all six ids must be present.
    view = finder.findRequiredView(source, R.id.tv_wechat_circle, "method 'clickWechatCircle'");
    // DebouncingOnClickListener drops a further click that arrives before the previous one has
    // been handled, so one tap starts one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickWechatCircle();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wechat_firend, "method 'clickWechatFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickWechatFriend();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_qq, "method 'clickWechatQQ'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickWechatQQ();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_qzone, "method 'clickWechatQZONE'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickWechatQZONE();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_weibo, "method 'clickWechatWeonp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickWechatWeonp();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_copy, "method 'clickWechatCopy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickWechatCopy();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
