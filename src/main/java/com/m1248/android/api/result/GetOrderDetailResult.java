/*
 * Collects the details of one order: the Order itself, a list of OrderGoods and a Logistics value.
 * Each is held by reference and has no initializer.
 */
package com.m1248.android.api.result;

import com.m1248.android.model.order.Logistics;
import com.m1248.android.model.order.Order;
import com.m1248.android.model.order.OrderGoods;

import java.util.List;

public class GetOrderDetailResult {


    private Order order;

    /**
     * Reads null until setProductList is called. The getter returns the stored list itself, so a
     * caller's changes to it show here.
     */
    private List<OrderGoods> productList;

    private Logistics logistics;

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public List<OrderGoods> getProductList() {
        return productList;
    }

    public void setProductList(List<OrderGoods> productList) {
        this.productList = productList;
    }

    public Logistics getLogistics() {
        return logistics;
    }

    public void setLogistics(Logistics logistics) {
        this.logistics = logistics;
    }
}
