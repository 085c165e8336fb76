package com.m1248.android.api.result;

/**
 * The ids of the home page's topics and the server's clock in milliseconds.
 */
public class GetSpecialIdListResult {

    private Long[] list;

    private long currentTimeMillis;

    public Long[] getList() {
        return list;
    }

    public long getCurrentTimeMillis() {
        return currentTimeMillis;
    }
}
