/*
 * Read-only top of the checkout tree: one shop whose logisticsList holds SCLogisticsItem groups,
 * each listing its SCGoodsItem entries.
 */
package com.m1248.android.model.settlementcenter;

import java.util.List;

/**
 * 结算中心里的一家店铺和它的各组商品
 */
public class SCShopItem {
    private long id;
    private String name;
    private List<SCLogisticsItem> logisticsList;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SCLogisticsItem> getLogisticsList() {
        return logisticsList;
    }
}
