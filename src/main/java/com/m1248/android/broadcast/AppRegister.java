/*
 * A broadcast receiver that, on every intent it receives, creates a WeChat API object for the
 * given context and registers the app with it.
 */
package com.m1248.android.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 该类的作用域注册到微信
 *
 */
public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// 将该app注册到微信中
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		api.registerApp("");
	}
}
