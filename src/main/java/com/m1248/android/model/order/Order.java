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
    private long amount;
    private long discountAmount;
    private long logisticsFee;
    private String serialNumber;
    private String payOrderNumber;
    private String logisticsOrderNumber;
    private String createTime;
    private Consignee consigneeInfo;
    private ArrayList<OrderGoods> productList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(long discountAmount) {
        this.discountAmount = discountAmount;
    }

    public long getLogisticsFee() {
        return logisticsFee;
    }

    public void setLogisticsFee(long logisticsFee) {
        this.logisticsFee = logisticsFee;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getPayOrderNumber() {
        return payOrderNumber;
    }

    public void setPayOrderNumber(String payOrderNumber) {
        this.payOrderNumber = payOrderNumber;
    }

    public String getLogisticsOrderNumber() {
        return logisticsOrderNumber;
    }

    public void setLogisticsOrderNumber(String logisticsOrderNumber) {
        this.logisticsOrderNumber = logisticsOrderNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Consignee getConsigneeInfo() {
        return consigneeInfo;
    }

    public void setConsigneeInfo(Consignee consigneeInfo) {
        this.consigneeInfo = consigneeInfo;
    }

    public ArrayList<OrderGoods> getProductList() {
        return productList;
    }

    public void setProductList(ArrayList<OrderGoods> productList) {
        this.productList = productList;
    }
}
