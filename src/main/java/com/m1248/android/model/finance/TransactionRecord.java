package com.m1248.android.model.finance;

/**
 * A wallet transaction: direction "income" or "expense", amount in fen.
 */
public class TransactionRecord {

    private int type;

    private String direction;

    private long amount;

    private String createTime;

    public int getType() {
        return type;
    }

    public String getDirection() {
        return direction;
    }

    public long getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }
}
