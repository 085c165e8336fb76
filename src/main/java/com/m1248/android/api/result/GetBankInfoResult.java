/*
 * Holds one BankInfo named balancingBank; its getter and setter pass the reference straight
 * through.
 */
package com.m1248.android.api.result;

import com.m1248.android.model.finance.BankInfo;

public class GetBankInfoResult {

    private BankInfo balancingBank;

    public BankInfo getBalancingBank() {
        return balancingBank;
    }

    public void setBalancingBank(BankInfo balancingBank) {
        this.balancingBank = balancingBank;
    }
}
