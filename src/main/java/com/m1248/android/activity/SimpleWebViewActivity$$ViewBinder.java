/*
 * Butter Knife binder for SimpleWebViewActivity: bind finds the web view, progress bar and error
 * label by resource id in the given source and casts each one into the activity's fields, and
 * unbind sets the same three fields back to null. Every lookup is required, so the layout must
 * contain all three ids.
 */
package com.m1248.android.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class SimpleWebViewActivity$$ViewBinder<T extends com.m1248.android.activity.SimpleWebViewActivity>
    implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'mTvError'");
    target.mTvError = finder.castView(view, R.id.tv_error, "field 'mTvError'");
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
    target.progressbar = null;
    target.mTvError = null;
  }
}
