/*
 * Loads the remaining balance and sends a transfer-out request, both reporting the server's
 * remained value to the view. The balance load shows no dialog and skips the view if it is gone,
 * but still toasts errors. The transfer shows a wait dialog and converts the decimal amount before
 * sending. On success it hides the dialog first and then passes the new remained value; on error
 * it toasts and hides the dialog.
 */
package com.m1248.android.mvp.finance;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.response.GetFinanceRemainedRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;

public class RollOutPresenterImpl extends MvpBasePresenter<RollOutView> implements RollOutPresenter {
    @Override
    public void requestLessMoney() {
        final RollOutView view = getView();
        view.createApi(ServerAPi.class)
                .getFinanceRemained(Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GetFinanceRemainedRequest>() {
                    @Override
                    public void onSuccess(GetFinanceRemainedRequest response) throws M1248Exception {
                        // Only the success path checks availability; the error toast goes through
                        // Application, not the view, so it needs no check.
                        if (view == null || !view.isAvailable()) {
                           return;
                        }
                        view.executeOnLoadRemain(response.getData().getRemained());
                    }

                    @Override
                    public void onError(int statusCode, String error) {
                        Application.showToastShort(error);
                    }
                });

    }

    @Override
    public void requestRollOut(double money) {
        final RollOutView view = getView();
        view.showWaitDialog();
        // money is converted to hundredths before sending, so 12.5 becomes 1250, rounded to the
        // nearest hundredth.
        view.createApi(ServerAPi.class)
                .financeTransfer(Math.round(money *100), Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GetFinanceRemainedRequest>() {
                    @Override
                    public void onSuccess(GetFinanceRemainedRequest response) throws M1248Exception {
                        // The dialog is hidden before the new remained value is delivered, the
                        // reverse of the recharge presenters' order.
                        view.hideWaitDialog();
                        view.executeOnRollOutSuccess(response.getData().getRemained());
                    }

                    @Override
                    public void onError(int statusCode, String error) {
                        Application.showToastShort(error);
                        view.hideWaitDialog();
                    }
                });
    }
}
