package com.m1248.android.api.result;

/**
 * The key that the withdrawal request must carry once the SMS code was verified.
 */
public class TiXianCodeVerifyResult {

    private String k;

    public String getK() {
        return k;
    }
}
