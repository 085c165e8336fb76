package com.m1248.android.mvp.order;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface RefundDetailPresenter extends MvpPresenter<RefundDetailView> {
    void requestSubmitRefund(int type, long orderId, long goodsId, String reason, String remark, String imageUrls,int count);
    /**
     * Update names the refund by refundId and takes no goodsId, unlike submit.
     */
    void requestUpdateRefund(String refundId, int type, long orderId, String reason, String remark, String imageUrls,int count);
}
