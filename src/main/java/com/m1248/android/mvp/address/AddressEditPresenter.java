/*
 * Declares the add, edit and delete consignee requests that a presenter serves for an
 * AddressEditView.
 */
package com.m1248.android.mvp.address;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.m1248.android.model.address.Consignee;

public interface AddressEditPresenter extends MvpPresenter<AddressEditView> {
    void requestAddAddress(Consignee consignee);

    void requestEditAddress(Consignee consignee);

    void requestDeleteConsignee(long consigneeId);
}
