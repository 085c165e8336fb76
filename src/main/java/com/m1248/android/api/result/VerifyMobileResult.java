package com.m1248.android.api.result;

/**
 * Whether an account already uses the mobile number.
 */
public class VerifyMobileResult {

    private boolean exist;

    public boolean isExist() {
        return exist;
    }
}
