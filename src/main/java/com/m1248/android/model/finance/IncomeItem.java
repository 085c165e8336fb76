package com.m1248.android.model.finance;

/**
 * One day's income: date yyyy-MM-dd, money in fen.
 */
public class IncomeItem {

    private String date;

    private long money;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }
}
