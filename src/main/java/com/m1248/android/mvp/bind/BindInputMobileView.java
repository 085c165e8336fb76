/*
 * Receives the server's verification result for an entered mobile number.
 */
package com.m1248.android.mvp.bind;

import com.m1248.android.api.result.VerifyMobileResult;
import com.m1248.android.base.BaseView;

public interface BindInputMobileView extends BaseView {
    void executeOnChecked(VerifyMobileResult result);
}
