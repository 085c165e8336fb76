/*
 * Loads the signed-in user's summary for the "me" screen. requestMeInfo builds a ServerAPi from
 * the view and sends the stored access token and UID with the current timestamp. The response data
 * goes straight to the view. Both callbacks first drop the result if the captured view is null or
 * no longer available.
 */
package com.m1248.android.mvp.user;

import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.MeInfoRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;

public class MePresenterImpl extends com.hannesdorfmann.mosby.mvp.MvpBasePresenter<MeView> implements MePresenter {
    @Override
    public void requestMeInfo() {
        // Captured as a final local so the asynchronous callbacks use the view that was present
        // when the request started.
        final MeView view = getView();
        ServerAPi api = view.createApi(ServerAPi.class);
        api.getMeInfo(Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime()).enqueue(new ResultCallback<MeInfoRequest>() {
            @Override
            public void onSuccess(MeInfoRequest result) throws M1248Exception {
                if (view == null || !view.isAvailable()) return;
                view.executeOnLoadedMeInfo(result.getData());
            }

            @Override
            public void onError(int errorCode, String message) {
                if (view == null || !view.isAvailable()) return;
                // Any error code other than 500 shows the server's message as a short toast.
                if (errorCode != 500) {
                    Application.showToastShort(message);
                } else {
                    if (errorCode == 2999) {
                        view.executeOnUnlogin();
                    }
                }
            }
        });
    }
}
