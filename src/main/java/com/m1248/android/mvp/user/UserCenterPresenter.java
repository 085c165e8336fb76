/*
 * Presenter contract for updating the birthday, given as a string, and for signing out.
 */
package com.m1248.android.mvp.user;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface UserCenterPresenter extends MvpPresenter<UserCenterView> {
    void requestUpdateBirthday(String birthday);

    void requestSignOut();
}
