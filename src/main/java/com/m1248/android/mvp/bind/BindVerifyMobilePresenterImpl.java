/*
 * Requests verification codes for a mobile number and binds it to a new account, then logs the
 * user into the IM kit before reporting success. Plain code requests step through a six-slot cycle
 * of text and voice at rising priorities, tracked in codeRequestIndex. Explicit voice requests
 * always use voice at "10" and leave the cycle untouched. A successful bind stores the token and
 * current user in Application and calls tryRegisterPush. It then reports executeOnBindSuccess
 * whether the IM login succeeds, fails or does not start.
 */
package com.m1248.android.mvp.bind;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.response.GetRegCodeRequest;
import com.m1248.android.api.response.SignUpRequest;
import com.m1248.android.api.result.SignUpResult;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.im.LoginSampleHelper;
import com.m1248.android.kit.log.Logger;

public class BindVerifyMobilePresenterImpl extends MvpBasePresenter<BindVerifyMobileView> implements BindVerifyMobilePresenter {
    private static final String TAG = "BindVerifyMobile";
    /**
     * Position in the code cycle, kept within 0 to 5; it lives on this presenter instance, so a
     * new presenter starts again at text "10".
     */
    private int codeRequestIndex = 0;

    @Override
    public void requestCode(String mobile) {
        // The one-argument form counts as a plain request and so advances the cycle.
        requestCode(mobile, false);
    }

    @Override
    public void requestCode(String mobile, boolean isVoice) {
        final BindVerifyMobileView view = getView();
        ServerAPi api = view.createApi(ServerAPi.class);
        String type = "text";
        String priority = "10";
        // each plain request moves on to the next type/priority pair
        switch (codeRequestIndex) {
            case 0:
                type = "text";
                priority = "10";
                break;
            case 1:
                type = "voice";
                priority = "10";
                break;
            case 2:
                type = "text";
                priority = "20";
                break;
            case 3:
                type = "voice";
                priority = "20";
                break;
            case 4:
                type = "text";
                priority = "30";
                break;
            case 5:
                type = "voice";
                priority = "30";
                break;
            default:
                break;
        }
        // A voice request replaces the cycle's pick with voice at "10" and does not advance the
        // index, so the next plain request gets the slot it would have got anyway.
        if (isVoice) {
            type = "voice";
            priority = "10";
        } else {
            codeRequestIndex++;
            // Wraps after the last slot; e.g. the sixth plain request uses index 5 (voice, "30")
            // and resets the index to 0, so the seventh uses text at "10" again.
            if (codeRequestIndex > 5) codeRequestIndex = 0;
        }
        // Records whether voice was actually sent, so the callback can tell the view which channel
        // was used; from the cycle alone this is true at odd indexes.
        final boolean isVoice2 = "voice".equals(type);
        // The view is told a request is under way before the call is enqueued; both outcomes are
        // reported back only if the view is still available.
        view.startRequestingCode();
        api.verifySmsReg(mobile, type, priority, "1.0", AppConstants.getNowDateTime()).enqueue(new ResultCallback<GetRegCodeRequest>() {
            @Override
            public void onSuccess(GetRegCodeRequest response) throws M1248Exception {
                if (view != null && view.isAvailable()) {
                    view.executeRequestSuccess(response.getData(), isVoice2);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (view != null && view.isAvailable()) {
                    view.executeRequestCodeFailure(msg);
                }
            }
        });
    }

    @Override
    public void requestBindMobile(String mobile, String password, String code, String inviteCode) {
        final BindVerifyMobileView view = getView();
        ServerAPi api = view.createApi(ServerAPi.class);
        view.showWaitDialog();
        // Sends the code and invite code along with the password; the code goes ahead of the
        // password here, unlike the order of this method's own parameters.
        api.bindMobileForNew(mobile, code, password, inviteCode, "1.0", AppConstants
                .getNowDateTime()).enqueue(new ResultCallback<SignUpRequest>() {
            @Override
            public void onSuccess(SignUpRequest response) throws M1248Exception {
                SignUpResult result = response.getData();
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

    /**
     * The IM login is attempted only with a non-empty OpenIM id and password. The IM success and
     * error callbacks, a false login2 return and missing credentials all end by hiding the dialog.
     * Each then calls executeOnBindSuccess if the view is still available.
     */
    private void handleBindResult(final BindVerifyMobileView view, final SignUpResult result) {
        if (!TextUtils.isEmpty(result.getCurrentUser().getOpenimUserId()) && !TextUtils.isEmpty(result
                .getCurrentUser()
                .getOpenimPassword())) {
            LoginSampleHelper.getInstance().initImKit(result.getCurrentUser().getOpenimUserId(), LoginSampleHelper
                    .getAppKey());
            boolean startResult = LoginSampleHelper.getInstance().login2(result.getCurrentUser().getOpenimUserId(),
                    result.getCurrentUser().getOpenimPassword(),
                    LoginSampleHelper.getAppKey(), new IWxCallback() {
                        @Override
                        public void onSuccess(Object... object) {
                            Logger.debug(TAG, "sign in im success.");
                            if (view != null && view.isAvailable()) {
                                view.hideWaitDialog();
                                view.executeOnBindSuccess(result);
                            }
                        }

                        @Override
                        public void onError(int code, final String info) {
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
            // A false return from login2 completes the view here instead of relying on the IM
            // callback.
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
