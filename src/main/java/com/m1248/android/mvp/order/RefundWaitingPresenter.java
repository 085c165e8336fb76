/*
 * Presenter contract that loads one refund by id and cancels or closes it.
 */
package com.m1248.android.mvp.order;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface RefundWaitingPresenter extends MvpPresenter<RefundWaitingView> {
    void requestRefundDetail(final String refundId);
    void requestCancelRefund(String refundId);
    void requestCloseRefund(String refundId);
}
