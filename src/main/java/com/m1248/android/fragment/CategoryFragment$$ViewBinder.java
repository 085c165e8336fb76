/*
 * ButterKnife binder for CategoryFragment. bind looks up four required views by id, assigns them
 * to the fragment's fields and routes search bar clicks to clickSearchBar; unbind sets those
 * fields back to null. findRequiredView fails when an id is absent from the layout, and its
 * message carries the quoted field or method name.
 */
package com.m1248.android.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;
import com.m1248.android.widget.EmptyView;

public class CategoryFragment$$ViewBinder<T extends CategoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_container, "field 'mRgContainer'");
    target.mRgContainer = finder.castView(view, R.id.rg_container, "field 'mRgContainer'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mLvGoods'");
    target.mLvGoods = finder.castView(view, R.id.list_view, "field 'mLvGoods'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.empty_view_top, "field 'mEmptyViewTop'");
    target.mEmptyViewTop = finder.castView(view, R.id.empty_view_top, "field 'mEmptyViewTop'");
    view = finder.findRequiredView(source, R.id.ly_search, "method 'clickSearchBar'");
    // The debouncing listener drops a repeated click that comes in while the previous one is still
    // being handled, so a quick double tap calls clickSearchBar once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSearchBar();
      }
    });
  }

  /**
   * Only the fields are cleared; the search bar keeps its click listener.
   */
  @Override public void unbind(T target) {
    target.mRgContainer = null;
    target.mLvGoods = null;
    target.mEmptyView = null;
    target.mEmptyViewTop = null;
  }
}
