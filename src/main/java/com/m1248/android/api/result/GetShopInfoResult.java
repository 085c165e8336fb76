/*
 * Wraps one ShopBaseInfo named shop, which is read and replaced through its accessors.
 */
package com.m1248.android.api.result;

import com.m1248.android.model.ShopBaseInfo;

public class GetShopInfoResult {

    private ShopBaseInfo shop;

    public ShopBaseInfo getShop() {
        return shop;
    }

    public void setShop(ShopBaseInfo shop) {
        this.shop = shop;
    }
}
