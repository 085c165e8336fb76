/*
 * Presenter contract for requesting a registration code for a mobile number and then signing up
 * with it.
 */
package com.m1248.android.mvp.user;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface SignUpPresenter extends MvpPresenter<SignUpView> {
    void requestCode(String mobile);
    void requestSignUp(String mobile, String code, String password);
}
