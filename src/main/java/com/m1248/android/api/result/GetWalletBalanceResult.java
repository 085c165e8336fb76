package com.m1248.android.api.result;

/**
 * The wallet's balance in fen.
 */
public class GetWalletBalanceResult {

    private long balance;

    public long getBalance() {
        return balance;
    }
}
