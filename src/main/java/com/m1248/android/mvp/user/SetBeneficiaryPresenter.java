/*
 * Presenter contract for loading beneficiaries and for updating one by receiver name and ID card
 * number.
 */
package com.m1248.android.mvp.user;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface SetBeneficiaryPresenter extends MvpPresenter<SetBeneficiaryView> {
    void requestBeneficiaries();

    void updateBeneficiaries(String reciverName, String idCard);
}
