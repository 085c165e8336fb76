/*
 * Changes the payment password by sending the old and new values with the session's token and UID.
 * A wait dialog covers the whole request and is hidden in both callbacks. On success the view is
 * told before the dialog closes. On failure the server message is shown as a toast.
 */
package com.m1248.android.mvp.user;

import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.GenericResultRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;

public class PayPwd2PresenterImpl extends com.hannesdorfmann.mosby.mvp.MvpBasePresenter<PayPwd2View> implements PayPwd2Presenter {
    @Override
    public void requestChangePayPwd(String oldPwd, String newPwd) {
        final PayPwd2View view = getView();
        ServerAPi api = view.createApi(ServerAPi.class);
        // Opened before the request is queued so the dialog is already up when either callback
        // runs.
        view.showWaitDialog();
        api.changePayPwd(oldPwd, newPwd, Application.getAccessToken(), Application.getUID(),
                "1.0", AppConstants.getNowDateTime()).enqueue(new ResultCallback<GenericResultRequest>() {
            @Override
            public void onSuccess(GenericResultRequest result) throws M1248Exception {
                view.executeOnChangeSuccess();
                view.hideWaitDialog();
            }

            @Override
            public void onError(int errorCode, String message) {
                Application.showToastShort(message);
                view.hideWaitDialog();
            }
        });
    }
}
