/*
 * Drives verification before a payment-password change. requestCode asks the server to send a code
 * to a mobile number, and requestVerifyCode submits the typed code and passes the server's answer
 * to the view. Repeated code requests rotate through delivery settings tracked in smsTypeIndex,
 * which lives as long as this presenter. Both calls send the session's access token and UID.
 */
package com.m1248.android.mvp.user;

import android.text.TextUtils;

import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.GetRegCodeRequest;
import com.m1248.android.api.response.VerifyChangePwdCodeRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;

public class PayPwdPresenterImpl extends com.hannesdorfmann.mosby.mvp.MvpBasePresenter<PayPwdView> implements PayPwdPresenter {
    /**
     * Step in a six-entry delivery cycle, kept between 0 and 5 between calls. It starts at 0, so
     * the first request uses "text" with ttl "10".
     */
    private int smsTypeIndex;

    @Override
    public void requestCode(String mobile) {
        final PayPwdView view = getView();
        // An empty mobile number does nothing: there is no request and no view call, and the cycle
        // does not advance.
        if (!TextUtils.isEmpty(mobile)) {
            ServerAPi api = view.createApi(ServerAPi.class);
            String codeType = "text";
            String ttl = "10";
            // Even steps choose "text" and odd steps "voice". ttl rises every two steps: steps 0
            // and 1 give "10", 2 and 3 give "20", 4 and 5 give "30".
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
            api.getVerifyChangePayPwdSmsCode(mobile, codeType, ttl, Application.getAccessToken(),
                    Application.getUID(), "1.0", AppConstants.getNowDateTime()).enqueue(new ResultCallback<GetRegCodeRequest>() {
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
            // Advanced as soon as the request is queued, whatever its outcome. It wraps from 5
            // back to 0, so the seventh request repeats the first setting.
            smsTypeIndex++;
            if (smsTypeIndex > 5) {
                smsTypeIndex = 0;
            }
        }
    }

    @Override
    public void requestVerifyCode(String verifyCode) {
        final PayPwdView view = getView();
        view.showWaitDialog();
        ServerAPi api = view.createApi(ServerAPi.class);
        api.verifyChangePayPwdCode(verifyCode, Application.getAccessToken(),
                Application.getUID(), "1.0", AppConstants.getNowDateTime()).enqueue(new ResultCallback<VerifyChangePwdCodeRequest>() {
            @Override
            public void onSuccess(VerifyChangePwdCodeRequest result) throws M1248Exception {
                view.executeVerifyCode(result.getData());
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
