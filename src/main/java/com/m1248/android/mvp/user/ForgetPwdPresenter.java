/*
 * Presenter contract for requesting a reset code by mobile number and then resetting the password
 * with that code.
 */
package com.m1248.android.mvp.user;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface ForgetPwdPresenter extends MvpPresenter<ForgetPwdView> {
    void requestCode(String mobile, boolean existing);
    void requestResetPwd(String mobile, String code, String password, boolean useAlternate);
}
