/*
 * ButterKnife binder for CategoryFragmentV2: bind assigns the required list_view to mListView and
 * sends debounced ly_search clicks to clickSearchBar, and unbind sets mListView back to null but
 * leaves the click listener on the view.
 */
package com.m1248.android.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class CategoryFragmentV2$$ViewBinder<T extends CategoryFragmentV2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ly_search, "method 'clickSearchBar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSearchBar();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
