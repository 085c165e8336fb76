/*
 * Presenter contract for a single order: loading its detail, changing its state on the server, and
 * starting payment through three channels.
 */
package com.m1248.android.mvp.order;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface OrderDetailPresenter extends MvpPresenter<OrderDetailView> {

    void requestOrderDetail(boolean showLoading, String orderId);

    void requestConfirmDelivery(String orderId, String expressId);

    void requestDeleteOrder(String orderId);

    void requestCancelOrder(String orderId, int reason);

    void requestPayByAliPay(String orderId);

    void requestPayByWechat(String orderId);

    void requestPayByWallet(String orderId, String password);

}
