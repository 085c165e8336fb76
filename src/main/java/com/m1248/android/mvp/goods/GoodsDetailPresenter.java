/*
 * Requests for a goods detail screen: loading the detail, adding a SKU to the cart (optionally
 * merging duplicates), direct buying with a count and pick-up flag, and favorite add, remove and
 * check.
 */
package com.m1248.android.mvp.goods;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface GoodsDetailPresenter extends MvpPresenter<GoodsDetailView>{
    void requestGoodsDetail(long goodId);
    void requestAddGoodsToCart(long goodsId, long skuId, boolean mergeIfDuplicated);
    void requestDirectBuy(long goodsId, long goodsCount, boolean pickUp);
    void requestFavoriteGoods(long goodsId);
    void requestUnFavoriteGoods(long goodsId);
    void requestIsFavorited(long goodsId);
}
