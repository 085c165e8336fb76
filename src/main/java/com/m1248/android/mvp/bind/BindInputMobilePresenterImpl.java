/*
 * Checks a mobile number with the server's verifyMobile call and passes the result data to the
 * view. A wait dialog shows while the call runs, and on error the server message appears as a
 * short toast.
 */
package com.m1248.android.mvp.bind;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.response.VerifyMobileRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;

public class BindInputMobilePresenterImpl extends MvpBasePresenter<BindInputMobileView> implements BindInputMobilePresenter {
    @Override
    public void requestCheckMobile(String mobile) {
        final BindInputMobileView view = getView();
        ServerAPi api = view.createApi(ServerAPi.class);
        view.showWaitDialog();
        api.verifyMobile(mobile, "1.0", AppConstants.getNowDateTime()).enqueue(new ResultCallback<VerifyMobileRequest>() {
            @Override
            public void onSuccess(VerifyMobileRequest response) throws M1248Exception {
                // The view gets the result before the dialog is hidden; neither callback checks
                // whether the view is still available.
                view.executeOnChecked(response.getData());
                view.hideWaitDialog();
            }

            @Override
            public void onError(int errorCode, String msg) {
                Application.showToastShort(msg);
                view.hideWaitDialog();
            }
        });
    }
}
