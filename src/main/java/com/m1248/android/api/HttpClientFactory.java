package com.m1248.android.api;

import android.content.Context;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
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
        client.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String url = request.urlString();
                String escaped = escapeQuery(url);
                return chain.proceed(escaped.equals(url) ? request : request.newBuilder().url(escaped).build());
            }
        });
        return client;
    }

    /**
     * OkHttp hands each URL to java.net.URI when it picks a proxy, and URI refuses these characters
     * unescaped; a JSON parameter such as sort=[{...}] carries them in the query.
     */
    static String escapeQuery(String url) {
        int query = url.indexOf('?');
        if (query < 0) {
            return url;
        }
        StringBuilder out = new StringBuilder(url.substring(0, query));
        for (char c : url.substring(query).toCharArray()) {
            if ("[]{}|\\^`".indexOf(c) >= 0) {
                out.append('%').append(String.format("%02X", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
