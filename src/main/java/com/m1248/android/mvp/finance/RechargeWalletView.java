/*
 * Callbacks receiving the payment URL string from each recharge request.
 */
package com.m1248.android.mvp.finance;

import com.m1248.android.base.BaseView;

public interface RechargeWalletView extends BaseView {
    void executeOnGetAliPayInfo(String info);

    void executeOnGetWechatInfo(String info);
}
