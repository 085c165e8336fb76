package com.m1248.android.model.finance;

/**
 * A bank that withdrawals can be paid to.
 */
public class Bank {

    private long id;

    private String abbr;

    public long getId() {
        return id;
    }

    public String getAbbr() {
        return abbr;
    }
}
