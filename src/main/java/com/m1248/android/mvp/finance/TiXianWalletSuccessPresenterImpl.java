/*
 * Fetches the wallet balance using the session's access token and UID, then hands the whole
 * response data object, not just the balance, to the view's executeOnLoadWalletBrance. The view is
 * read once when the method is called and reused in the callback.
 */
package com.m1248.android.mvp.finance;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.GetWalletBalanceRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;

public class TiXianWalletSuccessPresenterImpl extends MvpBasePresenter<TiXianWalletSuccessView> implements TiXianWalletSuccessPresenter {

    @Override
    public void requestLessMoney() {
        final TiXianWalletSuccessView view = getView();
        view.createApi(ServerAPi.class).getWalletBalance(Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime()).enqueue(new ResultCallback<GetWalletBalanceRequest>() {
            @Override
            public void onSuccess(GetWalletBalanceRequest response) throws M1248Exception {
                if(view == null){
                    return;
                }
                // Skips delivery when the view captured at request time is no longer available, so
                // a late response cannot update a screen that has gone away.
                if(!view.isAvailable()){
                    return;
                }
                view.executeOnLoadWalletBrance(response.getData());
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if(view == null){
                    return;
                }
                if(!view.isAvailable()){
                    return;
                }
            }
        });
    }
}
