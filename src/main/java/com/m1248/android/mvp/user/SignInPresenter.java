/*
 * Presenter contract for signing in with mobile and password, or for binding a third-party account
 * by openId and platform.
 */
package com.m1248.android.mvp.user;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface SignInPresenter extends MvpPresenter<SignInView> {
    void requestSignIn(String mobile, String password);

    void requestThirdBind(String openId, String platform);
}
