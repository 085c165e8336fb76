/*
 * Signs the user in, either with username and password or through a third-party id, and then logs
 * into the IM service. When the server accepts, the returned user's token and record are stored in
 * Application and push registration is tried. signInWithIm then logs into IM with the user's
 * OpenIM id and password. The view gets the sign-in result only after the IM attempt ends, and it
 * gets it whether IM succeeds, fails or returns false from login2. A failed IM login therefore
 * never blocks the app sign-in.
 */
package com.m1248.android.mvp.user;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.SignUpRequest;
import com.m1248.android.api.response.ThirdBindRequest;
import com.m1248.android.api.result.SignUpResult;
import com.m1248.android.api.result.ThirdBindResult;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.im.LoginSampleHelper;
import com.m1248.android.kit.log.Logger;

public class SignInPresenterImpl extends com.hannesdorfmann.mosby.mvp.MvpBasePresenter<SignInView> implements SignInPresenter {
    private static final String logTag = "SignIn";

    @Override
    public void requestSignIn(final String username, String password) {
        final SignInView view = getView();
            view.showWaitDialog("正在登录...");
            ServerAPi api = view.createApi(ServerAPi.class);
            api.signIn(username, password, "1.0", AppConstants.getNowDateTime()).enqueue(new ResultCallback<SignUpRequest>() {
                @Override
                public void onSuccess(final SignUpRequest result) throws M1248Exception {
                    // Token and user are saved before the IM attempt, so they stay stored even if
                    // the view is gone when IM answers.
                    Application.setAccessToken(result.getData().getCurrentUser().getToken());
                    Application.setCurrentUser(result.getData().getCurrentUser());
                    Application.tryRegisterPush();
                    Logger.log(logTag, "sign in server success.");
                    signInWithIm(view, result.getData().getCurrentUser().getOpenimUserId(), result.getData().getCurrentUser().getOpenimPassword(), result.getData(), null);
                }

                @Override
                public void onError(int errorCode, String message) {
                    Application.showToastShort(message);
                    view.hideWaitDialog();
                }
            });
    }

    /**
     * 登陆im
     */
    private void signInWithIm(final SignInView view, String userId, String password, final SignUpResult signUpResult, final ThirdBindResult thirdBindResult) {
        // The IM kit is set up for this user id before login2 is called with the same id and app
        // key.
        LoginSampleHelper.getInstance().initImKit(userId, LoginSampleHelper.getAppKey());
        boolean r = LoginSampleHelper.getInstance().login2(userId, password, LoginSampleHelper.getAppKey(),
                new IWxCallback() {
                    @Override
                    public void onSuccess(Object... arg0) {
                        Logger.log(logTag, "sign in im success.");
                        if (view != null && view.isAvailable()) {
                            view.hideWaitDialog();
                            // The callers pass exactly one non-null result: signUpResult from
                            // password sign-in, thirdBindResult from third-party binding. That
                            // result decides which view method finishes the flow.
                            if (signUpResult != null) {
                                view.executeSignInSuccess(signUpResult);
                            } else if (thirdBindResult != null) {
                                view.executeOnThirdBind(thirdBindResult);
                            }
                        }
                    }

                    @Override
                    public void onProgress(int arg0) {
                    }

                    @Override
                    public void onError(int code, String info) {
                        Logger.log(logTag, "sign in im error." + info);
                        if (view != null && view.isAvailable()) {
                            view.hideWaitDialog();
                            if (signUpResult != null) {
                                view.executeSignInSuccess(signUpResult);
                            } else if (thirdBindResult != null) {
                                view.executeOnThirdBind(thirdBindResult);
                            }
                        }
                    }
                });
        // When login2 returns false, the dialog is closed and executeSignInSuccess is called here
        // at once with signUpResult.
        if (!r) {
            if (view != null && view.isAvailable()) {
                view.hideWaitDialog();
                view.executeSignInSuccess(signUpResult);
            }
        }
    }

    @Override
    public void requestThirdBind(String qqOpenid, final String ty) {
        final SignInView view = getView();
        // Unlike requestSignIn, this returns before any dialog or request when the view is missing
        // or unavailable.
        if (view == null || !view.isAvailable()) return;
        ServerAPi api = view.createApi(ServerAPi.class);
        view.showWaitDialog();
        api.thirdBind(qqOpenid, ty, "1.0", AppConstants.getNowDateTime()).enqueue(new ResultCallback<ThirdBindRequest>() {
            @Override
            public void onSuccess(ThirdBindRequest result) throws M1248Exception {
                // A non-empty K ends the flow through executeOnThirdBind, with no token, user or
                // IM login stored. Only an empty K continues to a full sign-in like requestSignIn.
                if (!TextUtils.isEmpty(result.getData().getK())) {
                    if (view == null || !view.isAvailable()) return;
                    view.executeOnThirdBind(result.getData());
                    view.hideWaitDialog();
                    return;
                }
                Application.setAccessToken(result.getData().getCurrentUser().getToken());
                Application.setCurrentUser(result.getData().getCurrentUser());
                Application.tryRegisterPush();
                Logger.log(logTag, "sign in server success.");
                signInWithIm(view, result.getData().getCurrentUser().getOpenimUserId(), result.getData().getCurrentUser().getOpenimPassword(), null, result.getData());
            }

            @Override
            public void onError(int errorCode, String message) {
                Application.showToastShort(message);
                view.hideWaitDialog();
            }
        });
    }
}
