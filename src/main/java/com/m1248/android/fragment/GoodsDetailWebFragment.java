/*
 * Shows a product's HTML description in a WebView. The content loads only once the enclosing page
 * position is 1 and goods data has been set. setData and notifyPageSelected may arrive in either
 * order: each stores its part and loads when both hold, and it loads again on each later call
 * while they still hold. Links that Navigator recognises as internal are passed to it instead of
 * loading in the WebView.
 */
package com.m1248.android.fragment;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.R;
import com.m1248.android.activity.Navigator;
import com.m1248.android.base.BaseFragment;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.model.Goods;

public class GoodsDetailWebFragment extends BaseFragment {
    @Bind(R.id.web_view)
    WebView mWebView;
    private Goods mData;
    private int mCurrentPos;
    private WebViewClient mClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the url itself; false lets the WebView
            // load it.
            boolean returnValue = false;
            if (Navigator.isSupportedInternalLink(url)) {
                returnValue = true;
                Navigator.handleInternalUri(view.getContext(), url);
            }
            return returnValue;
        }
    };

    @Override
    public MvpPresenter createPresenter() {
        return new MvpBasePresenter<>();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_goods_detail_web;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        WebSettings websetting = mWebView.getSettings();
        websetting.setJavaScriptEnabled(true);
        websetting.setDefaultTextEncodingName("UTF -8");
        mWebView.setWebViewClient(mClient);
    }

    public void setData(Goods data) {
        mData = data;
        if (mCurrentPos == 1) {
            loadData();
        }
    }

    private void loadData() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        // description.html is a template. Its {description} placeholder takes the product
        // description, and a null description becomes empty text.
        String html = DisplayUtils.readAssetFile("description.html");
        String douc = mData.getDescription();
        html = html.replace("{description}", douc == null ? "" : douc);
        mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    public void notifyPageSelected(int currentPos) {
        mCurrentPos = currentPos;
        if (currentPos == 1) {
            if (mData != null) {
                loadData();
            }
        }
    }
}
