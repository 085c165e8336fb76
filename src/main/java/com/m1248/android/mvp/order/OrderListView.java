/*
 * View contract for the paged order list; each action callback receives the Order or OrderGoods
 * item it concerns.
 */
package com.m1248.android.mvp.order;

import com.m1248.android.api.result.GetOrderListResult;
import com.m1248.android.base.BaseView;
import com.m1248.android.model.order.Order;
import com.m1248.android.model.order.OrderGoods;

import java.util.List;

public interface OrderListView extends BaseView{

    /**
     * Receives the page result together with a separate list of order goods.
     */
    void executeOnLoadList(GetOrderListResult result, List<OrderGoods> goodsList);

    void executeOnConfirmSuccess(Order order);

    void executeOnCancelSuccess(OrderGoods goods);

    void executeOnDeleteSuccess(OrderGoods goods);

    void executeOnGetPayInfoForAliPay(String sign);

    void executeOnGetPayInfoForWechat(String partnerId);

    void executeOnPayByWalletSuccess();

    void executeOnLoadFinish();

    /**
     * Unlike the detail screen, load errors arrive with the numeric code as well as the message.
     */
    void executeOnLoadError(int code, String message);
}
