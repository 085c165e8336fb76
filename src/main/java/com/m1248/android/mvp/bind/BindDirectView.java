/*
 * Receives the sign-up result once a direct bind finishes, even after an IM login failure.
 */
package com.m1248.android.mvp.bind;

import com.m1248.android.api.result.SignUpResult;
import com.m1248.android.base.BaseView;

public interface BindDirectView extends BaseView {
    void executeOnBindSuccess(SignUpResult result);
}
