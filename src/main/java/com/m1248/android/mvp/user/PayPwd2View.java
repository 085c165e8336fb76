/*
 * View callback invoked when the pay password change succeeds.
 */
package com.m1248.android.mvp.user;

import com.m1248.android.base.BaseView;

public interface PayPwd2View extends BaseView {
    void executeOnChangeSuccess();
}
