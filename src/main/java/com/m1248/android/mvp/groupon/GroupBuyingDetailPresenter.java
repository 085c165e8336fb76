/*
 * Presenter contract for a group-buying detail screen: load its detail and open a new team for it.
 */
package com.m1248.android.mvp.groupon;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface GroupBuyingDetailPresenter extends MvpPresenter<GroupBuyingDetailView> {
    void requestGroupBuyingDetail(long groupBuyingId);

    void requestOpenTeam(long groupBuyingId);
}
