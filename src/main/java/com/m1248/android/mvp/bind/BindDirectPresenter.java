/*
 * Declares one request that binds a mobile number using a password and its repetition.
 */
package com.m1248.android.mvp.bind;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface BindDirectPresenter extends MvpPresenter<BindDirectView> {
    void requestBind(String mobile, String password, String repeatedPassword);
}
