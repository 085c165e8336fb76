/*
 * Declares requests for a text or voice verification code, and for binding a new mobile with a
 * password, a code and an invite code.
 */
package com.m1248.android.mvp.bind;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface BindVerifyMobilePresenter extends MvpPresenter<BindVerifyMobileView> {
    void requestCode(String mobile);

    void requestCode(String mobile, boolean isVoice);

    void requestBindMobile(String mobile, String password, String code, String inviteCode);
}
