/*
 * Shows one web page inside the app, with a progress bar and an error label. goWebView puts a
 * title and a URL into extras. init reads them, falling back to the "title" and "url" query
 * parameters of the intent's data URI, then sets up the WebView and loads the URL with isFromApp=1
 * appended. The chrome client drives the progress bar. mClient hands links that Navigator accepts
 * as internal to the share dialog or to Navigator, and it records load errors between page start
 * and page finish to switch the error label. onDestroy stops and destroys the WebView before the
 * base class tears down.
 */
package com.m1248.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.R;
import com.m1248.android.activity.view.ShareHelper;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.f.JsBridge;
import com.m1248.android.kit.log.Logger;
import com.m1248.android.kit.utils.DisplayUtils;
import com.umeng.analytics.MobclickAgent;

public class SimpleWebViewActivity extends BaseActivity {

  private static final String KEY_TITLE = "key_title";
  private static final String KEY_URL   = "key_url";

  @Bind (R.id.webview)
  WebView     mWebView;
  @Bind (R.id.progressbar)
  ProgressBar progressbar;
  @Bind (R.id.tv_error)
  TextView    mTvError;

  private ShareHelper mShareHelper;

  /**
   * The title and URL travel as extras under KEY_TITLE and KEY_URL, and init reads them before
   * trying any data-URI fallback.
   */
  public static void goWebView(Context context, String title, String url) {
    Intent intent = new Intent(context, SimpleWebViewActivity.class);
    intent.putExtra(KEY_TITLE, title);
    intent.putExtra(KEY_URL, url);
    context.startActivity(intent);
  }

  @Override
  @NonNull
  public MvpPresenter createPresenter() {
    return new MvpBasePresenter<>();
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.activity_simple_webview;
  }

  @Override
  protected int getActionBarCustomView() {
    return R.layout.toolbar_simple_back;
  }

  @Override
  protected boolean hasBackButton() {
    return true;
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    super.init(savedInstanceState);
    Intent intent = getIntent();
    // With no intent there is nothing to load, so the screen closes and init stops here.
    if (intent == null) {
      finish();
      return;
    }
    String title = intent.getStringExtra(KEY_TITLE);
    if (TextUtils.isEmpty(title)) {
      Uri data = intent.getData();
      title = data != null ? data.getQueryParameter("title") : null;
    }
    // An empty title leaves the action bar showing whatever it already had.
    if (!TextUtils.isEmpty(title)) {
      setActionBarTitle(title);
    }
    String url = intent.getStringExtra(KEY_URL);
    if (TextUtils.isEmpty(url)) {
      Uri data = intent.getData();
      url = data != null ? data.getQueryParameter("url") : null;
    }
    // If neither the extras nor the data URI yields a URL, a toast is shown and the activity
    // finishes without touching the WebView.
    if (TextUtils.isEmpty(url)) {
      Application.showToastShort("");
      finish();
      return;
    } else {
      // JavaScript must be enabled for pages to call the JsBridge object registered on the next
      // lines.
      mWebView.getSettings().setJavaScriptEnabled(true);
      mWebView.getSettings().setUserAgentString("mobile1248-android");
      mWebView.addJavascriptInterface(new JsBridge(), "mobile1248");
      // mClient is initialised as a field while the object is constructed, so it is ready here
      // even though it is declared further down.
      mWebView.setWebViewClient(mClient);
      mWebView.setWebChromeClient(new WebChromeClient());
      String newUrl = appClientParams(url);
      Logger.log("load url>" + newUrl);
      mWebView.loadUrl(newUrl);
    }
  }

  // Marks the request as coming from the app.
  private String appClientParams(String url) {
    String newUrl = url;
    try {
      if (newUrl.contains("?")) {
        newUrl = newUrl + "&isFromApp=1";
      } else {
        newUrl = newUrl + "?isFromApp=1";
      }
    } catch (Exception e) {
      Logger.error(e.getMessage());
    }
    return newUrl;
  }

  /**
   * Copies load progress (0 to 100) onto the progress bar. The bar is hidden at 100 and shown
   * again when a later load reports less. The null check skips all of this once the views have
   * been unbound.
   */
  public class WebChromeClient extends android.webkit.WebChromeClient {
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      if (progressbar != null) {
        progressbar.setProgress(newProgress);
        if (newProgress == 100) {
          progressbar.setVisibility(View.GONE);
        } else {
          if (progressbar.getVisibility() == View.GONE) {
            progressbar.setVisibility(View.VISIBLE);
          }
        }
        super.onProgressChanged(view, newProgress);
      }
    }
  }

  private WebViewClient mClient = new WebViewClient() {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      Logger.log(url + "");
      // Returning true tells the WebView the app has handled the link, so it does not navigate.
      // Returning false lets the WebView load the URL itself.
      if (Navigator.isSupportedInternalLink(url)) {
        if (Navigator.isShareLink(url)) {
          showShareDialog(url);
        } else {
          Navigator.handleInternalUri(view.getContext(), url);
        }
        return true;
      } else {
        return false;
      }
    }

    // Reset at every page start and set by onReceivedError, so onPageFinished reports only errors
    // from the load that just ended.
    public boolean hasLoadError;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      hasLoadError = false;
      super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      hasLoadError = true;
      super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      // The callback can arrive after the views have been cleared, so it does nothing in that
      // case.
      if (mTvError == null) {
        return;
      }
      if (hasLoadError) {
        mTvError.setVisibility(View.VISIBLE);
        // Chooses the message by connectivity: the no-network string resource when offline, and a
        // fixed message otherwise.
        if (DisplayUtils.isNetworkConnected()) {
          mTvError.setText("该页面暂时无法访问");
        } else {
          mTvError.setText(R.string.tip_no_network);
        }
      } else {
        mTvError.setVisibility(View.GONE);
      }
      super.onPageFinished(view, url);
    }
  };

  /**
   * Reads url, title, content and icon from the share link's query. All of them except icon must
   * be non-empty, or nothing happens. The ShareHelper is built on the first valid link and reused
   * as built on later calls.
   */
  private void showShareDialog(String aur) {
    if (TextUtils.isEmpty(aur)) {
      return;
    }
    try {
      Uri uri = Uri.parse(aur);
      String shareUrl = uri.getQueryParameter("url");
      String title = uri.getQueryParameter("title");
      String content = uri.getQueryParameter("content");
      String icon = uri.getQueryParameter("icon");
      if (!TextUtils.isEmpty(shareUrl) && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
        if (mShareHelper == null) {
          mShareHelper = new ShareHelper(this, title, shareUrl, content, icon, new ShareHelper.OnShareCallBack() {
            @Override
            public void onShareSuccess() {

            }
          });
        }
        mShareHelper.share();
      }
    } catch (Exception e) {
      Logger.error(e.getMessage());
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // MobclickAgent onResume and onPause are called in pairs with the activity lifecycle for
    // session tracking.
    MobclickAgent.onResume(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onDestroy() {
    // Pauses, stops loading, removes child views and destroys the WebView, then sets the field to
    // null so the block does not run again.
    if (mWebView != null) {
      if (Build.VERSION.SDK_INT >= 11) {
        mWebView.onPause();
      }
      mWebView.stopLoading();
      mWebView.removeAllViews();
      mWebView.destroy();
      mWebView = null;
      System.gc();
    }
    super.onDestroy();
  }
}
