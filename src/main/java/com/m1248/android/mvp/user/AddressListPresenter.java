/*
 * Presenter contract for loading the list of consignee addresses.
 */
package com.m1248.android.mvp.user;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface AddressListPresenter extends MvpPresenter<AddressListView> {
    void requestConsigneeList();
}
