/*
 * Single callback receiving the wallet balance result after a recharge completes.
 */
package com.m1248.android.mvp.finance;

import com.m1248.android.api.result.GetWalletBalanceResult;
import com.m1248.android.base.BaseView;

public interface RechargeSuccessView extends BaseView {
    void executeOnLoadWalletBrance( GetWalletBalanceResult data);
}
