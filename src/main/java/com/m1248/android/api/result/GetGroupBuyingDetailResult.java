/*
 * Bundles the data for one group buying: the GroupBuying info, its product, shop and SKU list, a
 * purchase limit, a GroupBuyingRecord and a share link.
 */
package com.m1248.android.api.result;

import com.m1248.android.model.Goods;
import com.m1248.android.model.SKU;
import com.m1248.android.model.ShopBaseInfo;
import com.m1248.android.model.groupon.GroupBuying;
import com.m1248.android.model.groupon.GroupBuyingRecord;

import java.util.List;

public class GetGroupBuyingDetailResult {

    private GroupBuying info;

    private Goods product;

    private ShopBaseInfo shop;


    /**
     * Stored by reference; setSkuList replaces the whole list rather than merging into it.
     */
    private List<SKU> skuList;


    /**
     * An int that defaults to 0. Unlike the team detail result, this class derives no stock
     * ceiling from it, so readers get the raw value.
     */
    private int limitQuantity;

    /**
     * Stays null until setRecord is called. No field in this class has an initializer, so every
     * object reference here starts as null.
     */
    private GroupBuyingRecord record;

    private String sharedLink;

    public GroupBuying getInfo() {
        return info;
    }

    public void setInfo(GroupBuying info) {
        this.info = info;
    }

    public Goods getProduct() {
        return product;
    }

    public void setProduct(Goods product) {
        this.product = product;
    }

    public ShopBaseInfo getShop() {
        return shop;
    }

    public void setShop(ShopBaseInfo shop) {
        this.shop = shop;
    }

    public List<SKU> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<SKU> skuList) {
        this.skuList = skuList;
    }

    public int getLimitQuantity() {
        return limitQuantity;
    }

    public void setLimitQuantity(int limitQuantity) {
        this.limitQuantity = limitQuantity;
    }

    public GroupBuyingRecord getRecord() {
        return record;
    }

    public void setRecord(GroupBuyingRecord record) {
        this.record = record;
    }

    public String getSharedLink() {
        return sharedLink;
    }

    public void setSharedLink(String sharedLink) {
        this.sharedLink = sharedLink;
    }
}
