/*
 * Extends BaseView with a callback that receives the account-type response message.
 */
package com.m1248.android.mvp.im;

import com.m1248.android.base.BaseView;

public interface IMChattingView extends BaseView {
    void executeOnLoadRoleInfo(String message);

}
