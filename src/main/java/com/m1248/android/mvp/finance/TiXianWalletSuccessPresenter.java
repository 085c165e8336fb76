/*
 * Declares a single wallet balance request for the TiXian success screen.
 */
package com.m1248.android.mvp.finance;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface TiXianWalletSuccessPresenter extends MvpPresenter<TiXianWalletSuccessView> {
    void requestLessMoney();
}
