/*
 * Connects ShopMainAllFragment's annotated fields to views in its inflated layout and routes
 * clicks on the three sort tabs and the display toggle to the fragment's handler methods. bind
 * needs the layout to exist already, and unbind clears the same five fields that bind filled.
 */
package com.m1248.android.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class ShopMainAllFragment$$ViewBinder<T extends ShopMainAllFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field in that error message.
    view = finder.findRequiredView(source, R.id.list_view, "field 'mRecycleView'");
    target.mRecycleView = finder.castView(view, R.id.list_view, "field 'mRecycleView'");
    view = finder.findRequiredView(source, R.id.tv_order_zh, "field 'mTvOrderZH' and method 'clickZH'");
    target.mTvOrderZH = finder.castView(view, R.id.tv_order_zh, "field 'mTvOrderZH'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap on a tab does not fire two refreshes back to back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickZH();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_rq, "field 'mTvOrderRQ' and method 'clickRQ'");
    target.mTvOrderRQ = finder.castView(view, R.id.tv_order_rq, "field 'mTvOrderRQ'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickRQ();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_jg, "field 'mTvOrderJG' and method 'clickJG'");
    target.mTvOrderJG = finder.castView(view, R.id.tv_order_jg, "field 'mTvOrderJG'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickJG();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_change, "field 'mIvChange' and method 'clickChangeDisplayType'");
    target.mIvChange = finder.castView(view, R.id.iv_change, "field 'mIvChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickChangeDisplayType();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to the views and still reach
   * target.
   */
  @Override public void unbind(T target) {
    target.mRecycleView = null;
    target.mTvOrderZH = null;
    target.mTvOrderRQ = null;
    target.mTvOrderJG = null;
    target.mIvChange = null;
  }
}
