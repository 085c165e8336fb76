/*
 * Declares the earnings screen's two independent loads: income summary and beneficiary list.
 */
package com.m1248.android.mvp.finance;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface EarningsPresenter extends MvpPresenter<EarningsView> {
    void requestFinanceIncomes();

    void requestBeneficiaries();
}
