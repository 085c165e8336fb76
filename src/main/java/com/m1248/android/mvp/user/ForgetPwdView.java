/*
 * View callbacks for the reset-password screen: code request progress and outcome, the reset
 * outcome, and focus on the mobile, code or password field.
 */
package com.m1248.android.mvp.user;

import com.m1248.android.api.result.GetRegCodeResult;
import com.m1248.android.base.BaseView;

public interface ForgetPwdView extends BaseView {
    void executeRequestCodeFailure(String message);

    void startRequestingCode();

    void executeRequestSuccess(GetRegCodeResult result);

    void executeResetSuccess();

    void executeResetFailure(String message);

    void mobileFocus();

    void codeFocus();

    void passwordFocus();
}
