package com.m1248.android.api.result;

import com.m1248.android.model.finance.Bank;

import java.util.List;

/**
 * The banks that a withdrawal can be paid to.
 */
public class GetBankListResult {

    private List<Bank> list;

    public List<Bank> getList() {
        return list;
    }
}
