/*
 * Declares requests that load one page of a shop's goods, with the shop identified either by
 * numeric shop id or by IM id.
 */
package com.m1248.android.mvp.shop;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface ShopAllGoodsPresenter extends MvpPresenter<ShopAllGoodsView>{
    /**
     * 请求商店的商品
     */
    void requestShopGoods(boolean needLoading,long shopId,int sortType, int pageNo);
    /**
     * 请求商店的商品
     */
    void requestShopGoods(boolean needLoading,String shopIMId,int sortType, int pageNo);
}
