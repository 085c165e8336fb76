/*
 * Declares the TiXian wallet flow: balance load, code request and check, bank info load, and the
 * TiXian request itself.
 */
package com.m1248.android.mvp.finance;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface TiXianWalletPresenter extends MvpPresenter<TiXianWalletView> {
    void requestLessMoney();

    void requestCode(String phone);

    void requestVerifyCode(String code, String tag);

    void requestBankInfo();

    void requestTiXian(long money, String code, String bankId, String tag);
}
