/*
 * Registers a new account by mobile number. requestCode asks the server to send a registration
 * code. requestSignUp submits mobile, code and password, then stores the new session and logs into
 * IM before telling the view. Code requests rotate through delivery settings tracked in
 * smsTypeIndex. Neither request sends an access token or UID.
 */
package com.m1248.android.mvp.user;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.GetRegCodeRequest;
import com.m1248.android.api.response.SignUpRequest;
import com.m1248.android.api.result.SignUpResult;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.im.LoginSampleHelper;
import com.m1248.android.kit.log.Logger;

public class SignUpPresenterImpl extends com.hannesdorfmann.mosby.mvp.MvpBasePresenter<SignUpView> implements SignUpPresenter {
    private static final String logTag = "SignUp";
    /**
     * Step in the six-entry code delivery cycle, starting at 0 and kept between 0 and 5 between
     * calls.
     */
    private int smsTypeIndex;

    @Override
    public void requestCode(String mobile) {
        final SignUpView view = getView();
        // An empty number gets a toast and focus on the mobile field. Nothing is sent and the
        // cycle does not move.
        if (TextUtils.isEmpty(mobile)) {
            Application.showToastShort("请输入手机号");
            view.mobileFocus();
        } else {
            ServerAPi api = view.createApi(ServerAPi.class);
            String codeType = "text";
            String ttl = "10";
            // Even steps send "text" and odd steps "voice", and ttl rises every two steps: steps 0
            // and 1 give "10", 2 and 3 give "20", 4 and 5 give "30". Example: the third request
            // from a fresh presenter is step 2, so it uses "text" with ttl "20".
            switch (smsTypeIndex) {
                case 0:
                    codeType = "text";
                    ttl = "10";
                    break;
                case 1:
                    codeType = "voice";
                    ttl = "10";
                    break;
                case 2:
                    codeType = "text";
                    ttl = "20";
                    break;
                case 3:
                    codeType = "voice";
                    ttl = "20";
                    break;
                case 4:
                    codeType = "text";
                    ttl = "30";
                    break;
                case 5:
                    codeType = "voice";
                    ttl = "30";
                    break;
                default:
                    break;
            }
            view.startRequestingCode();
            api.verifySmsReg(mobile, codeType, ttl, "1.0", AppConstants.getNowDateTime()).enqueue(new ResultCallback<GetRegCodeRequest>() {
                @Override
                public void onSuccess(GetRegCodeRequest result) throws M1248Exception {
                    if (view == null || !view.isAvailable()) return;
                    view.executeRequestSuccess(result.getData());
                }

                @Override
                public void onError(int errorCode, String message) {
                    if (view == null || !view.isAvailable()) return;
                    view.executeRequestCodeFailure(message);
                }
            });
            // The step advances once the request is queued, whether or not it succeeds, and wraps
            // from 5 back to 0.
            smsTypeIndex++;
            if (smsTypeIndex > 5) {
                smsTypeIndex = 0;
            }
        }
    }

    @Override
    public void requestSignUp(String mobile, String code, String password) {
        final SignUpView view = getView();
        // Fields are checked in the order mobile, code, password. Only the first empty field is
        // reported and focused, and the request is sent only when all three are filled.
        if (TextUtils.isEmpty(mobile)) {
            Application.showToastShort("请输入手机号");
            view.mobileFocus();
        } else if (TextUtils.isEmpty(code)) {
            Application.showToastShort("请输入短信验证码");
            view.codeFocus();
        } else if (TextUtils.isEmpty(password)) {
            Application.showToastShort("请输入密码");
            view.passwordFocus();
        } else {
            view.showWaitDialog();
            ServerAPi api = view.createApi(ServerAPi.class);
            // Note the argument order: password comes before code in this call.
            api.signUp(mobile, password, code, "1.0", AppConstants.getNowDateTime()).enqueue(new ResultCallback<SignUpRequest>() {
                @Override
                public void onSuccess(final SignUpRequest result) throws M1248Exception {
                    final SignUpResult data = result.getData();
                    // Token and user are saved and push registration is tried before the IM login,
                    // so the session is stored whatever IM does.
                    Application.setAccessToken(data.getCurrentUser().getToken());
                    Application.setCurrentUser(data.getCurrentUser());
                    Application.tryRegisterPush();
                    Logger.logMessage("sign in server success.");
                    signUpWithIm(view, result.getData());
                }

                @Override
                public void onError(int errorCode, String message) {
                    // The toast appears even if the view is gone. The failure is passed to the
                    // view, and its dialog closed, only while the view is available.
                    Application.showToastShort(message);
                    if (view == null || !view.isAvailable()) return;
                    view.executeSignUpFailure(message);
                    view.hideWaitDialog();
                }
            });
        }
    }

    //尝试登陆IM
    private void signUpWithIm(final SignUpView view, final SignUpResult signUpResult) {
        // The IM kit is initialized for the new user's OpenIM id before login2 runs with that id,
        // the OpenIM password and the app key.
        LoginSampleHelper.getInstance().initImKit(signUpResult.getCurrentUser().getOpenimUserId(), LoginSampleHelper.getAppKey());
        boolean r = LoginSampleHelper.getInstance().login2(signUpResult.getCurrentUser().getOpenimUserId(), signUpResult.getCurrentUser().getOpenimPassword(), LoginSampleHelper.getAppKey(),
                new IWxCallback() {
                    @Override
                    public void onSuccess(Object... arg0) {
                        Logger.log(logTag, "sign in im success.");
                        if (view != null && view.isAvailable()) {
                            view.hideWaitDialog();
                            view.executeSignUpSuccess(signUpResult);
                        }
                    }

                    @Override
                    public void onProgress(int arg0) {
                    }

                    // An IM failure is only logged, and the view still receives
                    // executeSignUpSuccess, so registration does not depend on IM.
                    @Override
                    public void onError(int code, String info) {
                        Logger.log(logTag, "sign in im error." + info);
                        if (view != null && view.isAvailable()) {
                            view.hideWaitDialog();
                            view.executeSignUpSuccess(signUpResult);
                        }
                    }
                });
        // If login2 returns false, the dialog is closed and success is reported here at once.
        if (!r) {
            if (view != null && view.isAvailable()) {
                view.hideWaitDialog();
                view.executeSignUpSuccess(signUpResult);
            }
        }
    }
}
