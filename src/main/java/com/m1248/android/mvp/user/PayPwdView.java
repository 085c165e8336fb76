/*
 * View callbacks for requesting a code (start, success and failure notices) and for the result of
 * verifying it.
 */
package com.m1248.android.mvp.user;

import com.m1248.android.api.result.GetRegCodeResult;
import com.m1248.android.api.result.VerifyChangePwdCodeResult;
import com.m1248.android.base.BaseView;

public interface PayPwdView extends BaseView {
    void executeRequestCodeFailure(String message);

    void startRequestingCode();

    void executeRequestSuccess(GetRegCodeResult result);

    void executeVerifyCode(VerifyChangePwdCodeResult codeResult);
}
