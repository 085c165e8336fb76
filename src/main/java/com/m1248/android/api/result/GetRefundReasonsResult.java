package com.m1248.android.api.result;

import java.util.Map;

/**
 * The reasons a refund may give, reason code -> text.
 */
public class GetRefundReasonsResult {

    private Map<Integer, String> reasons;

    public Map<Integer, String> getReasons() {
        return reasons;
    }
}
