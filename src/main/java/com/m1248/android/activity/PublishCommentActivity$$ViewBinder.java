/*
 * Binds PublishCommentActivity's views by id: the anonymous checkbox and the list view are looked
 * up as required views and cast into the target's fields, and the submit button gets a debouncing
 * click listener that calls clickSubmit.
 */
package com.m1248.android.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class PublishCommentActivity$$ViewBinder<T extends com.m1248.android.activity.PublishCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_anonymous, "field 'mCbAnonymous'");
    target.mCbAnonymous = finder.castView(view, R.id.cb_anonymous, "field 'mCbAnonymous'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'clickSubmit'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clickSubmit();
      }
    });
  }

  /**
   * Clears only the two field references; the click listener set in bind is not removed here.
   */
  @Override public void unbind(T target) {
    target.mCbAnonymous = null;
    target.mListView = null;
  }
}
