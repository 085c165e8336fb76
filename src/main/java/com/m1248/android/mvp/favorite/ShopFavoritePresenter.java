/*
 * Contract for paging through favourite shops and cancelling a single shop favourite by id.
 */
package com.m1248.android.mvp.favorite;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface ShopFavoritePresenter extends MvpPresenter<ShopFavoriteView> {

    void requestFavoriteShops(boolean showProgress, int offset);

    void requestCancelFavorite(long id);
}
