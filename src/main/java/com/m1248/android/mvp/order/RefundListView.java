/*
 * Refund list view contract, taking the same GetOrderListResult and goods list as the order list,
 * plus a finish signal.
 */
package com.m1248.android.mvp.order;

import com.m1248.android.api.result.GetOrderListResult;
import com.m1248.android.base.BaseView;
import com.m1248.android.model.order.OrderGoods;

import java.util.List;

public interface RefundListView extends BaseView {

    void executeOnLoadList(GetOrderListResult result, List<OrderGoods> goodsList);

    void executeOnLoadFinish();
}
