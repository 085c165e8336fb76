/*
 * Binds ViewHistoryActivity's list_view to its mListView field and clears the field in unbind.
 */
package com.m1248.android.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;
import com.m1248.android.widget.PinnedSectionListView;

public class ViewHistoryActivity$$ViewBinder<T extends ViewHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
