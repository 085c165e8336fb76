/*
 * Asks the server for payment information to recharge the wallet through AliPay or WeChat and
 * passes it to the view. Both methods follow one pattern: show a wait dialog and call the matching
 * endpoint with the amount and session values. On success the reply's URL goes to the view's
 * matching hook; on error a toast is shown. The dialog is hidden on both paths.
 */
package com.m1248.android.mvp.finance;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.response.GetPayInfoRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;

public class RechargeWalletPresenterImpl extends MvpBasePresenter<RechargeWalletView> implements RechargeWalletPresenter {
    @Override
    public void requestRechargeByAliPay(long amount) {
        final RechargeWalletView view = getView();
        view.showWaitDialog();
        // The amount is sent as given, with no unit conversion here, unlike RollOutPresenterImpl,
        // which converts to hundredths.
        view.createApi(ServerAPi.class)
                .rechargeByAliPay(amount, Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GetPayInfoRequest>() {
                    @Override
                    public void onSuccess(GetPayInfoRequest response) throws M1248Exception {
                        // The hook is called before hiding the dialog, so the view receives the
                        // URL while the dialog is still up; getData() must be non-null here.
                        view.executeOnGetAliPayInfo(response.getData().getUrl());
                        view.hideWaitDialog();
                    }

                    @Override
                    public void onError(int statusCode, String error) {
                        Application.showToastShort(error);
                        view.hideWaitDialog();
                    }
                });
    }

    @Override
    public void requestRechargeByWechat(long amount) {
        final RechargeWalletView view = getView();
        view.showWaitDialog();
        view.createApi(ServerAPi.class)
                .rechargeByWechat(amount, Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GetPayInfoRequest>() {
                    @Override
                    public void onSuccess(GetPayInfoRequest response) throws M1248Exception {
                        // Same order as the AliPay path: deliver the URL from getData(), then hide
                        // the dialog.
                        view.executeOnGetWechatInfo(response.getData().getUrl());
                        view.hideWaitDialog();
                    }

                    @Override
                    public void onError(int statusCode, String error) {
                        Application.showToastShort(error);
                        view.hideWaitDialog();
                    }
                });
    }
}
