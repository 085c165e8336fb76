package com.m1248.android.api.result;

/**
 * Payload of checkMobile: whether an account already uses the mobile number.
 */
public class CheckMobileResult {

    private boolean exist;

    public boolean isExist() {
        return exist;
    }
}
