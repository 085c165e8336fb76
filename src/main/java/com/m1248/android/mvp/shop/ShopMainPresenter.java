/*
 * Declares the shop home screen's requests: favorite status, favoriting and unfavoriting, and shop
 * details, some keyed by IM id instead of shop id.
 */
package com.m1248.android.mvp.shop;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface ShopMainPresenter extends MvpPresenter<ShopMainView>{
    void requestIsFavoritedByIMID(String IMId);
    void requestIsFavorited(long shopId);
    void requestFavoriteShop(long shopId);
    void requestUnFavoriteShop(long shopId);
    void requestShopDetail(long shopId);
    void requestShopDetailByIMId(String IMId);
}
