/*
 * Declares a balance load and a transfer request taking a decimal amount.
 */
package com.m1248.android.mvp.finance;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface RollOutPresenter extends MvpPresenter<RollOutView> {
    void requestLessMoney();

    void requestRollOut(double money);
}
