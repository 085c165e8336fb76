/*
 * Builds one shared Retrofit instance on first use, with Gson conversion, an RxJava call adapter
 * and a client from HttpClientFactory, then creates service proxies from it.
 */
package com.m1248.android.api;

import android.content.Context;

import com.m1248.android.base.AppConstants;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

public class RetrofitClient {
    private static Retrofit retrofit;

    public static <T> T createService(Context context,Class<T> serviceClass) {
        // Double-checked under the class lock; only the context from the first call configures the
        // client, and later contexts are ignored.
        if (retrofit == null) {
            synchronized (RetrofitClient.class) {
                if (retrofit == null) {
                    retrofit = new Retrofit.Builder()
                            .baseUrl(AppConstants.SERVER_URL)
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(HttpClientFactory.create(context))
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .build();
                }
            }
        }
        return retrofit.create(serviceClass);
    }
}
