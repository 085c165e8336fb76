/*
 * Presenter contract for sending a new nickname to the profile.
 */
package com.m1248.android.mvp.user;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface EditNicknamePresenter extends MvpPresenter<EditNicknameView> {
    void requestUpdateNickName(String nickname);
}
