/*
 * Gathers settlement data: a list of SCShopItem groups, a Consignee, a list of Coupon records, and
 * a current time kept as a String. Only the coupon list is pre-filled, so it is the one collection
 * that reads non-null before any setter runs.
 */
package com.m1248.android.api.result;

import com.m1248.android.model.Coupon;
import com.m1248.android.model.address.Consignee;
import com.m1248.android.model.settlementcenter.SCShopItem;

import java.util.ArrayList;
import java.util.List;

public class GetSettlementCenterResult {

    private List<SCShopItem> shopList;

    private Consignee consignee;

    /**
     * Starts as an empty ArrayList, so a result with no coupons yields an empty list until a
     * setter replaces it.
     */
    private List<Coupon> itemCouponRecordList=new ArrayList<>();

    /**
     * Kept as raw text; nothing here parses or checks its format.
     */
    private String currentTime;

    public List<SCShopItem> getShopList() {
        return shopList;
    }

    public void setShopList(List<SCShopItem> shopList) {
        this.shopList = shopList;
    }


    public Consignee getConsignee() {
        return consignee;
    }

    public void setConsignee(Consignee consignee) {
        this.consignee = consignee;
    }

    public List<Coupon> getItemCouponRecordList() {
        return itemCouponRecordList;
    }

    public void setItemCouponRecordList(List<Coupon> itemCouponRecordList) {
        this.itemCouponRecordList = itemCouponRecordList;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }
}
