/*
 * Declares a single request for the wallet balance after recharging.
 */
package com.m1248.android.mvp.finance;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface RechargeSuccessPresenter extends MvpPresenter<RechargeSuccessView> {
    void requestLessMoney();
}
