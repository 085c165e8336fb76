/*
 * Pairs a Logistics value with an Order. Each is stored and returned by reference through plain
 * accessors, and both start as null.
 */
package com.m1248.android.api.result;

import com.m1248.android.model.order.Logistics;
import com.m1248.android.model.order.Order;

public class GetLogisticsDetailResult {

    private Logistics logistics;
    private Order order;

    public Logistics getLogistics() {
        return logistics;
    }

    public void setLogistics(Logistics logistics) {
        this.logistics = logistics;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }
}
