package com.m1248.android.api.result;

import java.util.Map;

/**
 * The reasons a buyer may give for closing an order, key -> text.
 */
public class GetCloseOrderReasonResult {

    private Map<String, String> reasons;

    public Map<String, String> getReasons() {
        return reasons;
    }
}
