/*
 * Methods exposed to page JavaScript in a WebView: a fixed client type of 1 for Android, a toast
 * of a given message, and whether Navigator handles a link internally.
 */
package com.m1248.android.f;

import android.webkit.JavascriptInterface;

import com.m1248.android.activity.Navigator;
import com.m1248.android.base.Application;

public class JsBridge {
	//1:client-android
	@JavascriptInterface
	public int getClientType() {
		return 1;
	}
	@JavascriptInterface
	public void showMessage(String msg){
		Application.showToastShort(msg);
	}
	@JavascriptInterface
	public boolean isSupportURI(String uri) {
		return Navigator.isSupportedInternalLink(uri);
	}
}
