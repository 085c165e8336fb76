package com.m1248.android.api;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

/**
 * Builds the HTTP client that the Retrofit instance of RetrofitClient sends every call through.
 */
public class HttpClientFactory {
    private static final long CONNECT_TIMEOUT_SECONDS = 15;
    private static final long READ_TIMEOUT_SECONDS = 30;

    public static OkHttpClient create(Context context) {
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        client.setReadTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        client.setWriteTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        return client;
    }
}
