/*
 * Connects a fragment to its layout by looking up views by id. It fills three fields: the list,
 * the refresh layout and the go-top image. It sets debounced click listeners on four views, which
 * call clickGoTop, clickMessage and clickSearch, with both the search icon and the search bar
 * calling clickSearch. unbind nulls only the fields.
 */
package com.m1248.android.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class IndexFragmentV2$$ViewBinder<T extends IndexFragmentV2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail; the quoted text names the field or method in the
    // failure message.
    view = finder.findRequiredView(source, R.id.list_index, "field 'mLvIndex'");
    target.mLvIndex = finder.castView(view, R.id.list_index, "field 'mLvIndex'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.refresh_view, "field 'mRefreshView'");
    view = finder.findRequiredView(source, R.id.iv_go_top, "field 'mIvGoTop' and method 'clickGoTop'");
    target.mIvGoTop = finder.castView(view, R.id.iv_go_top, "field 'mIvGoTop'");
    // The go-top image gets both the field and the click listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickGoTop();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_message, "method 'clickMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickMessage();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search, "method 'clickSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.ly_search, "method 'clickSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSearch();
      }
    });
  }

  /**
   * Listeners stay attached to their views; code that runs later must allow these fields being
   * null.
   */
  @Override public void unbind(T target) {
    target.mLvIndex = null;
    target.mRefreshView = null;
    target.mIvGoTop = null;
  }
}
