/*
 * Cancels a Retrofit call, and does nothing when given null.
 */
package com.m1248.android.api;

import retrofit.Call;

public class CallCanceller {
    public static void cancel(Call call) {
        if (call != null)
            call.cancel();
    }
}
