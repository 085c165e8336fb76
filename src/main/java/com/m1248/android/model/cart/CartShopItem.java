/*
 * Groups one shop with the list of its cart goods entries. Both start null, and the setter stores
 * the list by reference without copying it.
 */
package com.m1248.android.model.cart;

import java.util.List;

/**
 * 购物车选项 需要包含店铺信息 和商品信息
 */
public class CartShopItem {

    private CartShop shop;
    private List<CartShopGoodsItem> itemList;

    public List<CartShopGoodsItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<CartShopGoodsItem> itemList) {
        this.itemList = itemList;
    }

    public CartShop getShop() {
        return shop;
    }

    public void setShop(CartShop shop) {
        this.shop = shop;
    }
}
