/*
 * Read-only order data, exposed through getters only. Its product list holds OrderGoods entries,
 * whose link back to this order is set separately.
 */
package com.m1248.android.model.order;

import com.m1248.android.model.address.Consignee;

import java.util.ArrayList;

/**
 * 一个订单。status: 10 awaiting payment, 20 paid, 30 shipped, 40 completed, 50 closed, 60
 * refunding. amount, discountAmount and logisticsFee are in fen. payOrderNumber is the number the
 * payment calls take; serialNumber is the order's own number.
 */
public class Order {
    private long id;
    private long shopId;
    private String shopName;
    private int status;
    /**
     * Money fields are whole fen held in long, so 12.50 yuan is 1250; divide by 100 only when
     * formatting.
     */
    private long amount;
    private long discountAmount;
    private long logisticsFee;
    private String serialNumber;
    private String payOrderNumber;
    private String logisticsOrderNumber;
    /**
     * createTime stays text and is not parsed into a date here.
     */
    private String createTime;
    /**
     * Uses the same Consignee type that PushContent carries for logistics messages.
     */
    private Consignee consigneeInfo;
    /**
     * Declared as ArrayList and returned without copying, so a caller's changes to the list are
     * seen by every holder of this Order.
     */
    private ArrayList<OrderGoods> productList;

    public long getId() {
        return id;
    }

    public long getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public int getStatus() {
        return status;
    }

    public long getAmount() {
        return amount;
    }

    public long getDiscountAmount() {
        return discountAmount;
    }

    public long getLogisticsFee() {
        return logisticsFee;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getPayOrderNumber() {
        return payOrderNumber;
    }

    public String getLogisticsOrderNumber() {
        return logisticsOrderNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Consignee getConsigneeInfo() {
        return consigneeInfo;
    }

    public ArrayList<OrderGoods> getProductList() {
        return productList;
    }
}
