/*
 * Binds a mobile number and password through the server, then logs the returned user into the IM
 * kit before telling the view the bind succeeded. A successful reply stores the access token and
 * current user in Application and calls tryRegisterPush before any IM work starts. The IM step
 * runs only when the user has both an OpenIM id and an OpenIM password. The view receives
 * executeOnBindSuccess with the same result whether the IM login succeeds, fails or does not
 * start.
 */
package com.m1248.android.mvp.bind;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.response.SignUpRequest;
import com.m1248.android.api.result.SignUpResult;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.im.LoginSampleHelper;
import com.m1248.android.kit.log.Logger;

public class BindDirectPresenterImpl extends MvpBasePresenter<BindDirectView> implements BindDirectPresenter {
    private static final String TAG = "DirectBind";

    @Override
    public void requestBind(String mobile, String password, String repeatedPassword) {
        final BindDirectView view = getView();
        ServerAPi api = view.createApi(ServerAPi.class);
        view.showWaitDialog();
        api.bindMobile(mobile, password, repeatedPassword, "1.0",
                AppConstants.getNowDateTime()).enqueue(new ResultCallback<SignUpRequest>() {
            @Override
            public void onSuccess(SignUpRequest response) throws M1248Exception {
                SignUpResult result = response.getData();
                // Session state is saved here, before handleBindResult runs, so it is already in
                // place even if the IM login later fails.
                Application.setAccessToken(result.getCurrentUser().getToken());
                Application.setCurrentUser(result.getCurrentUser());
                Application.tryRegisterPush();
                Logger.info("sign in server success.");
                handleBindResult(view, response.getData());
            }

            @Override
            public void onError(int errorCode, String msg) {
                Application.showToastShort(msg);
                view.hideWaitDialog();
            }
        });
    }

    private void handleBindResult(final BindDirectView view, final SignUpResult result) {
        // Both OpenIM credentials must be non-empty; TextUtils.isEmpty treats null and "" alike,
        // so if either is missing the code goes straight to the else branch.
        if (!TextUtils.isEmpty(result.getCurrentUser().getOpenimUserId()) && !TextUtils.isEmpty(result
                .getCurrentUser()
                .getOpenimPassword())) {
            // The kit is initialised with the user id and app key before login2 is called with
            // that same id and key.
            LoginSampleHelper.getInstance().initImKit(result.getCurrentUser().getOpenimUserId(), LoginSampleHelper
                    .getAppKey());
            boolean startResult = LoginSampleHelper.getInstance().login2(result.getCurrentUser().getOpenimUserId(),
                    result.getCurrentUser().getOpenimPassword(),
                    LoginSampleHelper.getAppKey(), new IWxCallback() {
                        @Override
                        public void onSuccess(Object... object) {
                            Logger.debug(TAG, "sign in im success.");
                            // The view may be gone by the time the IM callback fires, so it is
                            // checked for null and availability first.
                            if (view != null && view.isAvailable()) {
                                view.hideWaitDialog();
                                view.executeOnBindSuccess(result);
                            }
                        }

                        @Override
                        public void onError(int code, final String info) {
                            // An IM login error is only logged; the bind is still reported to the
                            // view as successful.
                            Logger.debug(TAG, "sign in im error." + info);
                            if (view != null && view.isAvailable()) {
                                view.hideWaitDialog();
                                view.executeOnBindSuccess(result);
                            }
                        }

                        @Override
                        public void onProgress(int progress) {

                        }
                    });
            // When login2 returns false, the view is completed here directly instead of waiting on
            // the IM callback.
            if (!startResult) {
                if (view != null && view.isAvailable()) {
                    view.hideWaitDialog();
                    view.executeOnBindSuccess(result);
                }
            }
        } else {
            if (view != null && view.isAvailable()) {
                view.hideWaitDialog();
                view.executeOnBindSuccess(result);
            }
        }
    }
}
