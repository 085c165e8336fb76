/*
 * Fetches the wallet balance and hands the reply's data to the view if it is still available. No
 * wait dialog or loading state is shown for this request.
 */
package com.m1248.android.mvp.finance;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.response.GetWalletBalanceRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;

public class RechargeSuccessPresenterImpl extends MvpBasePresenter<RechargeSuccessView> implements RechargeSuccessPresenter{
    @Override
    public void requestLessMoney() {
        final RechargeSuccessView view = getView();
        // Requires an attached view at call time, since createApi is called on it directly.
        view.createApi(ServerAPi.class)
                .getWalletBalance(Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GetWalletBalanceRequest>() {
                    @Override
                    public void onSuccess(GetWalletBalanceRequest response) throws M1248Exception {
                        // The reply may arrive after the screen is gone, so the view is checked
                        // for null and isAvailable() before use; otherwise the result is dropped.
                        if (view == null || !view.isAvailable()) {
                            return;
                        }
                        view.executeOnLoadWalletBrance(response.getData());
                    }

                    @Override
                    public void onError(int statusCode, String error) {
                        if (view == null || !view.isAvailable()) {
                          return;
                        }
                    }
                });
    }
}
