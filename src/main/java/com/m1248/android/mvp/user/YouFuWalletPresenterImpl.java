/*
 * Fetches the wallet balance with the session's access token and UID and passes the response data
 * to the view's balance method. Results and errors are both dropped when the captured view is null
 * or no longer available. Otherwise an error shows the server's message through showError.
 */
package com.m1248.android.mvp.user;

import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.GetWalletBalanceRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;

public class YouFuWalletPresenterImpl extends com.hannesdorfmann.mosby.mvp.MvpBasePresenter<YouFuWalletView> implements YouFuWalletPresenter {
    @Override
    public void requestLessValue() {
        // Captured as a final local so both callbacks refer to the view that was present when the
        // request started.
        final YouFuWalletView view = getView();
        ServerAPi api = view.createApi(ServerAPi.class);
        api.getWalletBalance(Application.getAccessToken(), Application.getUID(), "1.0",
                AppConstants.getNowDateTime()).enqueue(new ResultCallback<GetWalletBalanceRequest>() {
            @Override
            public void onSuccess(GetWalletBalanceRequest result) throws M1248Exception {
                if (view == null || !view.isAvailable()) return;
                view.executeOnLoadWalletBrance(result.getData());
            }

            @Override
            public void onError(int errorCode, String message) {
                if (view == null || !view.isAvailable()) return;
                view.showError(message);
            }
        });
    }
}
