/*
 * Callbacks that carry a shop's favorite status, the outcome of favoriting or unfavoriting it, and
 * its loaded details from ShopMainPresenterImpl to the screen.
 */
package com.m1248.android.mvp.shop;

import com.m1248.android.api.result.AddFavoriteResult;
import com.m1248.android.api.result.GetShopFavoritedResult;
import com.m1248.android.api.result.GetShopInfoResult;
import com.m1248.android.base.BaseView;

public interface ShopMainView extends BaseView {
    void executeOnFavoritLoaded(GetShopFavoritedResult getListResult);
    void executeFavoritedSuccess(AddFavoriteResult result);
    void executeUnFavoritedSuccess();
    void executeOnLoadShopInfo(GetShopInfoResult result);
}
