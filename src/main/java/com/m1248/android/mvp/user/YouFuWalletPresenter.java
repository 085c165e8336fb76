/*
 * Presenter contract for the wallet screen, with one request method, requestLessValue.
 */
package com.m1248.android.mvp.user;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface YouFuWalletPresenter extends MvpPresenter<YouFuWalletView> {
    void requestLessValue();
}
