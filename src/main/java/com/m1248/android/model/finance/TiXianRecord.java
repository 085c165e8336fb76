package com.m1248.android.model.finance;

/**
 * A withdrawal: amount in fen, the bank account it goes to, and when it was asked for, paid, and
 * is expected.
 */
public class TiXianRecord {

    private String serialNumber;

    private long amount;

    private int status;

    private String createTime;

    private String paymentTime;

    private String adminRemark;

    private int expectedArrivalHours;

    private BankInfo balancingBank;

    public String getSerialNumber() {
        return serialNumber;
    }

    public long getAmount() {
        return amount;
    }

    public int getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public String getAdminRemark() {
        return adminRemark;
    }

    public int getExpectedArrivalHours() {
        return expectedArrivalHours;
    }

    public BankInfo getBalancingBank() {
        return balancingBank;
    }
}
