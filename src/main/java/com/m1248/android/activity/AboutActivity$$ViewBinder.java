/*
 * Binds AboutActivity's push-token TextView, and a debounced click on the evaluate row that calls
 * clickEvaluate; unbind clears only the field.
 */
package com.m1248.android.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with a message naming the field if the id is absent from the source.
    target.mTvPushToken = finder.castView((View) finder.findRequiredView(source, R.id.push_token, "field 'mTvPushToken'"), R.id.push_token, "field 'mTvPushToken'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.ly_evaluate, "method 'clickEvaluate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickEvaluate();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvPushToken = null;
  }
}
