/*
 * View callbacks for a successful sign-in, which carries a SignUpResult, and for a third-party
 * bind result.
 */
package com.m1248.android.mvp.user;

import com.m1248.android.api.result.SignUpResult;
import com.m1248.android.api.result.ThirdBindResult;
import com.m1248.android.base.BaseView;

public interface SignInView extends BaseView {
    void executeSignInSuccess(SignUpResult result);

    void executeOnThirdBind(ThirdBindResult result);
}
