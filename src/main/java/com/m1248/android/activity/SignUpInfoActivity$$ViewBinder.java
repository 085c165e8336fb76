/*
 * Attaches a debouncing click listener to btn_done that calls SignUpInfoActivity.goNext. No fields
 * are bound, so unbind has nothing to clear.
 */
package com.m1248.android.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class SignUpInfoActivity$$ViewBinder<T extends SignUpInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding fails here with the quoted description if the layout has no btn_done.
    view = finder.findRequiredView(source, R.id.btn_done, "method 'goNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goNext();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
