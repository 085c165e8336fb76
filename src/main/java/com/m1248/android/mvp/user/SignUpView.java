/*
 * View callbacks for the sign-up screen: code request start, success and failure; sign-up success
 * and failure; and focus on the mobile, code or password field.
 */
package com.m1248.android.mvp.user;

import com.m1248.android.api.result.GetRegCodeResult;
import com.m1248.android.api.result.SignUpResult;
import com.m1248.android.base.BaseView;

public interface SignUpView extends BaseView {
    void executeRequestCodeFailure(String message);

    void startRequestingCode();

    void executeRequestSuccess(GetRegCodeResult result);

    void executeSignUpSuccess(SignUpResult result);

    void executeSignUpFailure(String message);

    void mobileFocus();

    void codeFocus();

    void passwordFocus();
}
