/*
 * Presenter contract for the settings screen, with a single sign-out request.
 */
package com.m1248.android.mvp.user;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface SettingsPresenter extends MvpPresenter<SettingsView> {
    void requestSignOut();
}
