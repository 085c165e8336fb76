/*
 * Single callback receiving the wallet balance result, with the same signature as the recharge
 * success view.
 */
package com.m1248.android.mvp.finance;

import com.m1248.android.api.result.GetWalletBalanceResult;
import com.m1248.android.base.BaseView;

public interface TiXianWalletSuccessView extends BaseView {
    void executeOnLoadWalletBrance(GetWalletBalanceResult data);
}
