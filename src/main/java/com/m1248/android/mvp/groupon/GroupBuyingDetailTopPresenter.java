/*
 * Presenter contract for loading top comments of a goods item on the group-buying detail screen.
 */
package com.m1248.android.mvp.groupon;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface GroupBuyingDetailTopPresenter extends MvpPresenter<GroupBuyingDetailTopView> {

    void requestTopComment(long goodsId);

}
