/*
 * Callbacks for the TiXian wallet screen. Success and failure pairs cover the code request, bank
 * load and TiXian request, alongside the remained balance, a code-verified account and a
 * code-requesting start signal.
 */
package com.m1248.android.mvp.finance;

import com.m1248.android.api.result.GetRegCodeResult;
import com.m1248.android.base.BaseView;
import com.m1248.android.model.finance.BankInfo;

public interface TiXianWalletView extends BaseView {
    void executeOnLoadRemain(long remained);

    void executeRequestSuccess(GetRegCodeResult result);

    void executeRequestCodeFailure(String error);

    void executeOnVerifyCodeSuccess(String account);

    void executeOnLoadBank(BankInfo info);

    void executeOnLoadBankFailure(String error);

    void startRequestingCode();

    void executeOnTiXianSuccess(String code);

    void executeOnTiXianError(String msg);
}
