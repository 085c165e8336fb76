/*
 * Carries one list of SCGoodsItem entries named itemMapPriceList, which is read and replaced
 * through its accessors.
 */
package com.m1248.android.api.result;

import com.m1248.android.model.settlementcenter.SCGoodsItem;

import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderWithCouponResult {

    /**
     * Starts as an empty ArrayList, so the getter yields an empty list rather than null until a
     * setter call replaces it.
     */
    private List<SCGoodsItem> itemMapPriceList = new ArrayList<>();


    public List<SCGoodsItem> getItemMapPriceList() {
        return itemMapPriceList;
    }

    public void setItemMapPriceList(List<SCGoodsItem> itemMapPriceList) {
        this.itemMapPriceList = itemMapPriceList;
    }
}
