package com.m1248.android.mvp.order;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface RefundDetailPresenter extends MvpPresenter<RefundDetailView> {
    void requestSubmitRefund(int reason, long orderProductId, long fee, String image0, String image1, String image2,int type);
    /**
     * Update names the refund by refundNumber and takes no orderProductId, unlike submit.
     */
    void requestUpdateRefund(String refundNumber, int reason, long fee, String image0, String image1, String image2,int type);
}
