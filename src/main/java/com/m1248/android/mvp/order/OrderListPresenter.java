/*
 * Presenter contract for a paged order list with per-item actions. Confirming delivery takes an
 * Order, deleting and cancelling take the OrderGoods entry, and each payment takes an order id.
 */
package com.m1248.android.mvp.order;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.m1248.android.model.order.Order;
import com.m1248.android.model.order.OrderGoods;

public interface OrderListPresenter extends MvpPresenter<OrderListView> {

    void requestOrderList(boolean isReset, int pageIndex, int pageSize);

    void requestConfirmDelivery(Order goods, final String expressId);

    void requestDeleteOrder(OrderGoods goods);

    void requestCancelOrder(OrderGoods goods, int cancelReason);

    void requestPayByAliPay(String orderId);

    void requestPayByWechat(String orderId);

    void requestPayByWallet(String orderId, String password);

}
