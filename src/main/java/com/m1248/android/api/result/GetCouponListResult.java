package com.m1248.android.api.result;

import com.m1248.android.model.Coupon;

import java.util.List;

/**
 * The user's coupons and the server's current time (yyyy-MM-dd HH:mm:ss), against which expiry is
 * judged.
 */
public class GetCouponListResult {

    private String currentTime;

    private List<Coupon> recordList;

    public String getCurrentTime() {
        return currentTime;
    }

    public List<Coupon> getRecordList() {
        return recordList;
    }
}
