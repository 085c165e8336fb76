/*
 * View callback that receives the wallet balance result once the request returns.
 */
package com.m1248.android.mvp.user;

import com.m1248.android.api.result.GetWalletBalanceResult;
import com.m1248.android.base.BaseView;

public interface YouFuWalletView extends BaseView {
    void executeOnLoadWalletBrance(GetWalletBalanceResult result);
}
