/*
 * Binds the search screen's result list, its data and empty containers, and its three sort
 * headers. Each header is wired to its click method through a debounced listener. unbind nulls all
 * six fields.
 */
package com.m1248.android.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_goods, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_goods, "field 'mListView'");
    // The data and empty containers are plain View fields, so the found view is assigned directly
    // without castView.
    view = finder.findRequiredView(source, R.id.ly_data, "field 'mLyData'");
    target.mLyData = view;
    view = finder.findRequiredView(source, R.id.ly_empty, "field 'mLyEmpty'");
    target.mLyEmpty = view;
    // The sort headers are both stored and wired to a click method, so the description names the
    // field and the method.
    view = finder.findRequiredView(source, R.id.tv_order_zh, "field 'mTvOrderZH' and method 'clickZH'");
    target.mTvOrderZH = finder.castView(view, R.id.tv_order_zh, "field 'mTvOrderZH'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickZH();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_rq, "field 'mTvOrderRQ' and method 'clickRQ'");
    target.mTvOrderRQ = finder.castView(view, R.id.tv_order_rq, "field 'mTvOrderRQ'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRQ();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_jg, "field 'mTvOrderJG' and method 'clickJG'");
    target.mTvOrderJG = finder.castView(view, R.id.tv_order_jg, "field 'mTvOrderJG'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickJG();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
    target.mLyData = null;
    target.mLyEmpty = null;
    target.mTvOrderZH = null;
    target.mTvOrderRQ = null;
    target.mTvOrderJG = null;
  }
}
