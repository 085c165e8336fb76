/*
 * Presenter contract for loading one page of the group-buying list, optionally showing loading.
 */
package com.m1248.android.mvp.groupon;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface GroupBuyingListPresenter extends MvpPresenter<GroupBuyingListView> {
    void requestGroupBuyingList(boolean showLoading,int pageNumber);
}
