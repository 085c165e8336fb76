/*
 * Binds GoodsDetailWebFragment's WebView field to the web_view id on bind and clears it on unbind;
 * binding fails if the layout lacks that id.
 */
package com.m1248.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class GoodsDetailWebFragment$$ViewBinder<T extends com.m1248.android.fragment.GoodsDetailWebFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
  }
}
