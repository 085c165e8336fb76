/*
 * Presenter contract that loads one page of order goods still awaiting comments.
 */
package com.m1248.android.mvp.order;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface NeedCommentOrderPresenter extends MvpPresenter<NeedCommentOrderView> {

    void requestNeedCommentOrderList(int pageIndex, boolean showLoading);

}
