package com.m1248.android.model.finance;

/**
 * One entry of the earnings log: direction 10 income, 20 paid out; capital in fen.
 */
public class FinanceLog {

    private int direction;

    private long capital;

    private String createTime;

    public int getDirection() {
        return direction;
    }

    public long getCapital() {
        return capital;
    }

    public String getCreateTime() {
        return createTime;
    }
}
