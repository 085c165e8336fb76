/*
 * Declares creating and updating a bank account record; the update takes the same fields plus the
 * existing record's id.
 */
package com.m1248.android.mvp.finance;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface SelectBankPresenter extends MvpPresenter<SelectBankView>{
    void requestCreateBank(String owner, String accountNo, long accountType, int bankId, int provinceId, int cityId, String branchName);
    void requestUpdateBank(long id, String owner, String accountNo, long accountType, int bankId, int provinceId, int cityId, String branchName);
}
