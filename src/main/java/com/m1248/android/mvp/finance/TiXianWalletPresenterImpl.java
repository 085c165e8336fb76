/*
 * Drives a withdrawal screen through five independent ServerAPi calls: loading the bound bank
 * info, loading the remaining balance, sending a verification code to a phone number, verifying
 * that code, and submitting the withdrawal. Each method reads the view from getView() once when it
 * is called and captures it in its callback, so the result goes to that same view instance. Every
 * request also sends the session access token and UID from Application, a fixed version string,
 * and the current time from AppConstants. The only state kept between calls is codeTypeIndex,
 * which picks the code type and level that requestCode sends.
 */
package com.m1248.android.mvp.finance;

import android.text.TextUtils;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.GetBankInfoRequest;
import com.m1248.android.api.response.GetRegCodeRequest;
import com.m1248.android.api.response.GetWalletBalanceRequest;
import com.m1248.android.api.response.TiXianCodeVerifyRequest;
import com.m1248.android.api.response.TiXianRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.model.finance.BankInfo;

public class TiXianWalletPresenterImpl extends MvpBasePresenter<TiXianWalletView> implements TiXianWalletPresenter {

    /**
     * Position 0 to 5 in the six-step rotation of code type and level used by requestCode. It
     * advances after each request made with a non-empty phone number and goes back to 0 after 5.
     */
    private int codeTypeIndex = 0;

    @Override
    public void requestBankInfo() {
        final TiXianWalletView view = getView();
        view.createApi(ServerAPi.class).getBankInfo(Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime()).enqueue(new ResultCallback<GetBankInfoRequest>() {
            @Override
            public void onSuccess(GetBankInfoRequest response) throws M1248Exception {
                if(view == null){
                    return;
                }
                // Responses that arrive after the view reports itself unavailable are dropped
                // without touching the UI.
                if(!view.isAvailable()){
                    return;
                }
                // A null data payload yields a null BankInfo, and that null is still passed to
                // executeOnLoadBank rather than to the failure callback, so the view must accept a
                // null bank.
                BankInfo bankInfo = null;
                if(response.getData() != null){
                    bankInfo = response.getData().getBalancingBank();
                }
                view.executeOnLoadBank(bankInfo);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if(view == null){
                    return;
                }
                if(!view.isAvailable()){
                    return;
                }
                view.executeOnLoadBankFailure(errorMessage);
            }
        });
    }

    @Override
    public void requestCode(String phoneNumber) {
        final TiXianWalletView view = getView();
        // A null or empty phone number makes the whole method do nothing: no request is sent and
        // the rotation index stays where it is.
        if(!TextUtils.isEmpty(phoneNumber)){
            ServerAPi api = view.createApi(ServerAPi.class);
            // These defaults are the same as case 0, and the switch always overrides them because
            // codeTypeIndex never leaves the range 0 to 5.
            String codeType = "text";
            String level = "10";
            // each request moves on to the next code type / level combination
            switch (codeTypeIndex){
                case 0:
                    codeType = "text";
                    level = "10";
                    break;
                case 1:
                    codeType = "voice";
                    level = "10";
                    break;
                case 2:
                    codeType = "text";
                    level = "20";
                    break;
                case 3:
                    codeType = "voice";
                    level = "20";
                    break;
                case 4:
                    codeType = "text";
                    level = "30";
                    break;
                case 5:
                    codeType = "voice";
                    level = "30";
                    break;
            }
            // The view is told a request has started before the call is queued, whatever the
            // outcome turns out to be.
            view.startRequestingCode();
            api.getTiXianCode(phoneNumber, codeType,level,Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime()).enqueue(new ResultCallback<GetRegCodeRequest>() {
                @Override
                public void onSuccess(GetRegCodeRequest response) throws M1248Exception {
                    if(view == null){
                        return;
                    }
                    if(!view.isAvailable()){
                        return;
                    }
                    view.executeRequestSuccess(response.getData());
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    if(view == null){
                        return;
                    }
                    if(!view.isAvailable()){
                        return;
                    }
                    view.executeRequestCodeFailure(errorMessage);
                }
            });
            // The index advances as soon as the request is queued, not on success, so a failed
            // request still moves the rotation on. Example: after five calls the index is 5, so
            // the sixth call sends voice with 30 and wraps the index to 0, and the seventh call
            // sends text with 10 again.
            codeTypeIndex ++;
            if(codeTypeIndex > 5){
                codeTypeIndex = 0;
            }
        }
    }

    @Override
    public void requestTiXian(long count, String bankCardNO, String code, String bankName) {
        final TiXianWalletView view = getView();
        ServerAPi api = view.createApi(ServerAPi.class);
        // The wait dialog opened here is closed in both the success and the error callback.
        view.showWaitDialog();
        // Arguments follow the order ServerAPi.submitTiXian declares: count, bank name, an empty
        // string, card number, two fixed strings, the verification code, and then the common
        // session fields.
        api.submitTiXian(count, bankName, "", bankCardNO, "1.1", "1.1", code, Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime()).enqueue(new ResultCallback<TiXianRequest>() {
            @Override
            public void onSuccess(TiXianRequest response) throws M1248Exception {
                view.hideWaitDialog();
                // Only the serial number from the response data reaches the view.
                view.executeOnTiXianSuccess(response.getData().getSerialNumber());
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                view.hideWaitDialog();
                view.executeOnTiXianError(errorMessage);
            }
        });
    }

    @Override
    public void requestLessMoney() {
        final TiXianWalletView view = getView();
        // Only getBalance() from the response data is passed to executeOnLoadRemain.
        view.createApi(ServerAPi.class).getWalletBalance(Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime()).enqueue(new ResultCallback<GetWalletBalanceRequest>() {
            @Override
            public void onSuccess(GetWalletBalanceRequest response) throws M1248Exception {
                if(view == null){
                    return;
                }
                if(!view.isAvailable()){
                    return;
                }
                view.executeOnLoadRemain(response.getData().getBalance());
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });
    }

    @Override
    public void requestVerifyCode(String code, String phoneNumber) {
        final TiXianWalletView view = getView();
        ServerAPi api = view.createApi(ServerAPi.class);
        // Like requestTiXian, this shows a wait dialog and closes it in both callbacks. On error
        // it shows a short toast instead of calling back into the view.
        view.showWaitDialog();
        api.tiXianCodeVerify(phoneNumber, code, Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime()).enqueue(new ResultCallback<TiXianCodeVerifyRequest>() {
            @Override
            public void onSuccess(TiXianCodeVerifyRequest response) throws M1248Exception {
                view.hideWaitDialog();
                // On success the view receives the value returned by getK() on the response data.
                view.executeOnVerifyCodeSuccess(response.getData().getK());
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                view.hideWaitDialog();
                Application.showToastShort(errorMessage);
            }
        });
    }
}
