/*
 * Wires IMTestActivity's three EditText fields and its login and chat click handlers to the views
 * found in source, and clears the fields again in unbind.
 */
package com.m1248.android.activity.im;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class IMTestActivity$$ViewBinder<T extends com.m1248.android.activity.im.IMTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, and the quoted text names the member in that
    // error.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.chat_to, "field 'chatto'");
    target.chatto = finder.castView(view, R.id.chat_to, "field 'chatto'");
    view = finder.findRequiredView(source, R.id.login, "method 'clickLogin'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.chat, "method 'clickChat'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickChat();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled here. The click listeners stay on their views.
    target.name = null;
    target.password = null;
    target.chatto = null;
  }
}
