package com.m1248.android.model;

/**
 * A coupon: amount and minAmount in fen, discount in tenths (8 is 8折); status 10 usable, 20 used,
 * 30 expired.
 * An id of 0 stands for no coupon.
 */
public class Coupon {

    private long id;

    private String name;

    private long amount;

    private int discount;

    private long minAmount;

    private int channel;

    private int status;

    private String createTime;

    private String validDate;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getAmount() {
        return amount;
    }

    public int getDiscount() {
        return discount;
    }

    public long getMinAmount() {
        return minAmount;
    }

    public int getChannel() {
        return channel;
    }

    public int getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getValidDate() {
        return validDate;
    }
}
