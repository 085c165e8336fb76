/*
 * Connects GoodsFavoriteActivity to its inflated layout. bind finds the list, the refresh layout
 * and the bottom bar by id, casts them to the field types and stores them on the target, then
 * sends delete-button clicks to clickDelete. findRequiredView fails when an id is missing, so the
 * layout must hold all four ids.
 */
package com.m1248.android.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class GoodsFavoriteActivity$$ViewBinder<T extends GoodsFavoriteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_goods, "field 'mLvGoods'");
    target.mLvGoods = (ListView) finder.castView(view, R.id.list_goods, "field 'mLvGoods'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'mRefreshView'");
    target.mRefreshView = (SwipeRefreshLayout) finder.castView(view, R.id.refresh_view, "field 'mRefreshView'");
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'mRlBottom'");
    target.mRlBottom = view;
    view = finder.findRequiredView(source, R.id.btn_delete, "method 'clickDelete'");
    // DebouncingOnClickListener drops rapid repeat taps, so a burst of taps reaches clickDelete
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDelete();
      }
    });
  }

  /**
   * Only the three view fields are cleared; the delete button keeps its listener.
   */
  @Override public void unbind(T target) {
    target.mLvGoods = null;
    target.mRefreshView = null;
    target.mRlBottom = null;
  }
}
