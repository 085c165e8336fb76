/*
 * Presenter contract for loading the MeInfo shown by MeView.
 */
package com.m1248.android.mvp.user;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface MePresenter extends MvpPresenter<MeView> {
    void requestMeInfo();
}
