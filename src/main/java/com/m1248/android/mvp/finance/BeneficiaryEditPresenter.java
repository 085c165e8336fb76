/*
 * Declares the presenter contract for sending one beneficiary's edited details to the server.
 */
package com.m1248.android.mvp.finance;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.m1248.android.model.BeneficiaryItem;

public interface BeneficiaryEditPresenter extends MvpPresenter<BeneficiaryEditView> {
    void requestUpdateBeneficiary(BeneficiaryItem beneficiary);
}
