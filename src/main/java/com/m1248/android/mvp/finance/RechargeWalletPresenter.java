/*
 * Declares wallet recharge requests through AliPay or WeChat, each taking a long amount.
 */
package com.m1248.android.mvp.finance;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface RechargeWalletPresenter extends MvpPresenter<RechargeWalletView> {
    void requestRechargeByAliPay(long amount);

    void requestRechargeByWechat(long amount);
}
