/*
 * Four public counters, one for each order state, that stay zero until filled.
 */
package com.m1248.android.model.me;

/**
 * 各状态的订单数，用于“我的”页的角标。MeFragment 直接读字段。
 */
public class Orders {
    public int notPaidCount;
    public int shippedCount;
    public int notCommentedCount;
    public int refundingCount;
}
