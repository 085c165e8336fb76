/*
 * Binds the single list_view RecyclerView of ShopMainTodayFragment, throwing if the layout lacks
 * it, and clears the field again in unbind.
 */
package com.m1248.android.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class ShopMainTodayFragment$$ViewBinder<T extends ShopMainTodayFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mRecycleView'");
    target.mRecycleView = finder.castView(view, R.id.list_view, "field 'mRecycleView'");
  }

  @Override public void unbind(T target) {
    target.mRecycleView = null;
  }
}
