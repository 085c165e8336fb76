package com.m1248.android.model.settlementcenter;

import java.util.List;
import java.util.Map;

/**
 * 结算中心里同一运费模板下的一组商品，每组生成一个订单。
 * deliveryFee maps a delivery type ("10" express, "20" EMS, "30" surface mail) to its fee in fen,
 * in the order the server sent them. deliverType is the type chosen on the client.
 */
public class SCLogisticsItem {
    private long id;
    private Map<String, Integer> deliveryFee;
    private String deliverType;
    private List<SCGoodsItem> itemMapList;

    public long getId() {
        return id;
    }

    public Map<String, Integer> getDeliveryFee() {
        return deliveryFee;
    }

    public String getDeliverType() {
        return deliverType;
    }

    public void setDeliverType(String deliverType) {
        this.deliverType = deliverType;
    }

    public List<SCGoodsItem> getItemMapList() {
        return itemMapList;
    }
}
