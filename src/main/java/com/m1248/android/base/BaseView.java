/*
 * Lists what presenters may ask of a screen: build an API service, switch among loading, empty and
 * error states, show or hide a wait dialog, finish the host, and report availability.
 */
package com.m1248.android.base;

import android.support.annotation.StringRes;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.m1248.android.widget.WaitDialog;

public interface BaseView extends MvpView {
    <T> T createApi(Class<T> serviceClass);

    void showLoading();

    void hideLoading();

    void showEmpty(String message);

    void showEmpty();

    void showError(String message);

    void finishActivity();

    WaitDialog showWaitDialog();

    WaitDialog showWaitDialog(@StringRes int message);

    WaitDialog showWaitDialog(String message);

    void hideWaitDialog();

    boolean isAvailable();
}
