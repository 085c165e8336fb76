/*
 * View callbacks for the beneficiary edit screen, adding a success notification.
 */
package com.m1248.android.mvp.finance;

import com.m1248.android.base.BaseView;

public interface BeneficiaryEditView extends BaseView {
    void executeOnEditSuccess();
}
