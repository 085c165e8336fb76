/*
 * Declares a single request that checks a mobile number with the server.
 */
package com.m1248.android.mvp.bind;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface BindInputMobilePresenter extends MvpPresenter<BindInputMobileView> {
    void requestCheckMobile(String mobile);
}
