package com.m1248.android.api.result;

import com.m1248.android.model.order.Order;

/**
 * One page of orders.
 */
public class GetOrderListResult extends BaseListPageResult<Order> {
}
