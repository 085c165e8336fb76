/*
 * Screen callbacks for when a code request starts, succeeds on a given channel or fails with a
 * message, and for a completed bind.
 */
package com.m1248.android.mvp.bind;

import com.m1248.android.api.result.GetRegCodeResult;
import com.m1248.android.api.result.SignUpResult;
import com.m1248.android.base.BaseView;

public interface BindVerifyMobileView extends BaseView {
    void executeRequestSuccess(GetRegCodeResult result, boolean isVoice);

    void executeRequestCodeFailure(String errorMessage);

    void executeOnBindSuccess(SignUpResult result);

    void startRequestingCode();
}
