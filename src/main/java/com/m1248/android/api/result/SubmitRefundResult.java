package com.m1248.android.api.result;

import com.m1248.android.model.Refund;

/**
 * The refund as the server now holds it.
 */
public class SubmitRefundResult {

    private Refund refund;

    public Refund getRefund() {
        return refund;
    }
}
