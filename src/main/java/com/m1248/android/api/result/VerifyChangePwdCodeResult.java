package com.m1248.android.api.result;

/**
 * The key that the new-password request must carry once the SMS code was verified.
 */
public class VerifyChangePwdCodeResult {

    private String k;

    public String getK() {
        return k;
    }
}
