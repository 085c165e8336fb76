/*
 * Drives the reset-password flow in two steps: requesting a verification code for a mobile number,
 * then submitting the mobile, code and new password. Both steps check their inputs first; an empty
 * field gets a fixed prompt toast and focus instead of a server call. The codeTypeIndex field
 * persists across calls, so each dispatched code request uses the next delivery method and
 * interval in a six-step cycle. The existing flag chooses between two code endpoints, and between
 * reset type values 20 and 10.
 */
package com.m1248.android.mvp.user;

import android.text.TextUtils;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.GenericResultRequest;
import com.m1248.android.api.response.GetRegCodeRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;

public class ForgetPwdPresenterImpl extends MvpBasePresenter<ForgetPwdView> implements ForgetPwdPresenter {

    /**
     * Position in the six-entry method/interval cycle, always 0 to 5; it advances after every
     * dispatched code request and then wraps back to 0.
     */
    private int codeTypeIndex;

    @Override
    public void requestCode(String mobile, boolean existing) {
        final ForgetPwdView view = getView();
        // An empty or null mobile stops here: a prompt is toasted, the mobile field is focused,
        // and codeTypeIndex stays unchanged.
        if(TextUtils.isEmpty(mobile)){
            Application.showToastShort("请输入手机号");
            view.mobileFocus();
        } else {
            ServerAPi api = view.createApi(ServerAPi.class);
            // Each request moves on to the next delivery method / interval pair
            String method = "text";
            // These defaults equal case 0's values.
            String countDown = "10";
            // Worked example: the first three requests send text/10, voice/10 and text/20, and the
            // seventh request starts again at text/10.
            switch (codeTypeIndex) {
                case 0:
                    method = "text";
                    countDown = "10";
                    break;
                case 1:
                    method = "voice";
                    countDown = "10";
                    break;
                case 2:
                    method = "text";
                    countDown = "20";
                    break;
                case 3:
                    method = "voice";
                    countDown = "20";
                    break;
                case 4:
                    method = "text";
                    countDown = "30";
                    break;
                case 5:
                    method = "voice";
                    countDown = "30";
                    break;
            }
            // The view is told a request is under way before the call is queued.
            view.startRequestingCode();
            (existing
                    ? api.findPwdResetGetCode(mobile, method, countDown, "1.0", AppConstants.getNowDateTime())
                    : api.findPwdGetCode(mobile, method, countDown, "1.0", AppConstants.getNowDateTime()))
                    .enqueue(new ResultCallback<GetRegCodeRequest>() {
                @Override
                public void onSuccess(GetRegCodeRequest result) throws M1248Exception {
                    if(view != null && view.isAvailable()){
                        view.executeRequestSuccess(result.getData());
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    if(view != null && view.isAvailable()){
                        view.executeRequestCodeFailure(errorMessage);
                    }
                }
            });
            // The index advances right after queuing, not on success, so even a failed request
            // moves the next one on to the following pair.
            codeTypeIndex++;
            if(codeTypeIndex > 5){
                codeTypeIndex = 0;
            }
        }
    }

    @Override
    public void requestResetPwd(String mobile, String code, String password, boolean existing) {
        final ForgetPwdView view = getView();
        // Checks run in field order (mobile, then code, then password), so only the first empty
        // field is reported and focused.
        if(TextUtils.isEmpty(mobile)){
            Application.showToastShort("请输入手机号");
            view.mobileFocus();
        } else if(TextUtils.isEmpty(code)){
            Application.showToastShort("请输入短信验证码");
            view.codeFocus();
        } else if(TextUtils.isEmpty(password)){
            Application.showToastShort("请设置新密码");
            view.passwordFocus();
        } else {
            // A wait dialog covers the reset call; both outcomes report to the view and then hide
            // the dialog.
            view.showWaitDialog();
            ServerAPi api = view.createApi(ServerAPi.class);
            // The type argument is 20 when existing is true and 10 otherwise; the password is
            // passed before the code, in the endpoint's parameter order.
            api.findPwdReset(mobile, password, code, existing ? 20 : 10, "1.0", AppConstants.getNowDateTime()).enqueue(new ResultCallback<GenericResultRequest>() {
                @Override
                public void onSuccess(GenericResultRequest result) throws M1248Exception {
                    view.executeResetSuccess();
                    view.hideWaitDialog();
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    view.executeResetFailure(errorMessage);
                    view.hideWaitDialog();
                }
            });
        }
    }
}
