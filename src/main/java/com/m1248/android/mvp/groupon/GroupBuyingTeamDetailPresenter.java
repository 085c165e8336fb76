/*
 * Presenter contract for a group-buying team screen: load the team, join it, create a team for an
 * activity, and pay an order through three channels.
 */
package com.m1248.android.mvp.groupon;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface GroupBuyingTeamDetailPresenter extends MvpPresenter<GroupBuyingTeamDetailView> {

    void requestGroupBuyingTeamDetail(long teamId);

    void requestJoinGroupTeam(long teamId);

    void requestCreateGroupTeam(long groupBuyingId);

    void requestPayByAliPay(String orderNo);

    void requestPayByWechat(String orderNo);

    void requestPayByWallet(String orderNo,String password);
}
