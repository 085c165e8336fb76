/*
 * Sends a sign-out request to the server with the stored access token and UID. Both callbacks are
 * empty, so the outcome never reaches the view, and nothing here clears the locally stored
 * session.
 */
package com.m1248.android.mvp.user;

import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.GenericResultRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;

public class SettingsPresenterImpl extends com.hannesdorfmann.mosby.mvp.MvpBasePresenter<SettingsView> implements SettingsPresenter {
    @Override
    public void requestSignOut() {
        // The view is only used to build the API and is not captured for any callback.
        SettingsView view=getView();
        ServerAPi api = view.createApi(ServerAPi.class);
        api.signOut(Application.getAccessToken(),Application.getUID(),"1.0",
                AppConstants.getNowDateTime()).enqueue(new ResultCallback<GenericResultRequest>() {
            @Override
            public void onSuccess(GenericResultRequest result) throws M1248Exception {

            }

            @Override
            public void onError(int errorCode, String message) {

            }
        });
    }
}
