/*
 * Presenter contract for loading one page of the user's group-buying records, optionally showing
 * loading.
 */
package com.m1248.android.mvp.groupon;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface MyGroupBuyingListPresenter extends MvpPresenter<MyGroupBuyingListView> {
    void requestMyGroupBuyingList(boolean showLoading,int pageNumber);
}
