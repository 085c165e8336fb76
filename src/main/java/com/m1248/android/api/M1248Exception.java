/*
 * Unchecked exception with the four standard RuntimeException constructors;
 * ResultCallback.onSuccess declares it, and ResultCallback turns anything onSuccess throws into
 * onError.
 */
package com.m1248.android.api;

public class M1248Exception extends RuntimeException {
    public M1248Exception() {
        super();
    }

    public M1248Exception(String detailMessage) {
        super(detailMessage);
    }

    public M1248Exception(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public M1248Exception(Throwable throwable) {
        super(throwable);
    }
}
