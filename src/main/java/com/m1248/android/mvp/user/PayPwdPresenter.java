/*
 * Presenter contract for requesting a verification code and then verifying the entered code.
 */
package com.m1248.android.mvp.user;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface PayPwdPresenter extends MvpPresenter<PayPwdView> {
    void requestCode(String tag);

    void requestVerifyCode(String code);
}
