/*
 * Presenter contract for sending a new gender value to the profile.
 */
package com.m1248.android.mvp.user;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface EditGenderPresenter extends MvpPresenter<EditGenderView> {
    void requestUpdateGender(int gender);
}
