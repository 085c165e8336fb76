/*
 * View callback run after the birthday update completes.
 */
package com.m1248.android.mvp.user;

import com.m1248.android.base.BaseView;

public interface UserCenterView extends BaseView {
    void executeOnUpdateBirthday();
}
