/*
 * Holds a single long named remained, which reads as 0 until it is set.
 */
package com.m1248.android.api.result;

public class GetFinanceRemainedResult {

    private long remained;

    public long getRemained() {
        return remained;
    }

    public void setRemained(long remained) {
        this.remained = remained;
    }
}
