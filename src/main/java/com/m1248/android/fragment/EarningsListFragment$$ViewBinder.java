/*
 * ButterKnife binder that assigns the required list_view to the fragment's mListView in bind and
 * sets it back to null in unbind.
 */
package com.m1248.android.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class EarningsListFragment$$ViewBinder<T extends EarningsListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
