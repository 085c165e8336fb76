/*
 * Presenter contract for loading the comments info shown by MyCommentsView.
 */
package com.m1248.android.mvp.user;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface MyCommentsPresenter extends MvpPresenter<MyCommentsView> {
    void requestMyCommentsInfo();
}
