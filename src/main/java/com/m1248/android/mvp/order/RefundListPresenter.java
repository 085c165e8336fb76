/*
 * Presenter contract that loads one page of the refund list, optionally resetting it.
 */
package com.m1248.android.mvp.order;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface RefundListPresenter extends MvpPresenter<RefundListView> {

    void requestList(boolean isReset, int pageIndex);

}
