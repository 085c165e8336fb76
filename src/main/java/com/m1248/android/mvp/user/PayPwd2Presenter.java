/*
 * Presenter contract for changing the pay password from an old one to a new one.
 */
package com.m1248.android.mvp.user;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface PayPwd2Presenter extends MvpPresenter<PayPwd2View> {
    void requestChangePayPwd(String oldPwd, String newPwd);
}
