/*
 * Callbacks a goods detail presenter drives: the detail loaded or failed with an error code and
 * message, a cart add or a direct buy, and favorite add, remove or status results. Direct buy
 * reports its result as an AddToCartResult.
 */
package com.m1248.android.mvp.goods;

import com.m1248.android.api.result.AddFavoriteResult;
import com.m1248.android.api.result.AddToCartResult;
import com.m1248.android.api.result.GetGoodsDetailResult;
import com.m1248.android.api.result.GetGoodsFavoritedResult;
import com.m1248.android.base.BaseView;

public interface GoodsDetailView extends BaseView{
    void executeOnDetailLoaded(GetGoodsDetailResult result);
    void executeOnDetailLoadError(int errorCode, String errorMessage);
    void executeOnAddCartSuccess();
    void executeOnDirectBuy(AddToCartResult result);
    void executeUnFavoritedSuccess();
    void executeFavoritedSuccess(AddFavoriteResult result);
    void executeOnFavoritLoaded(GetGoodsFavoritedResult result);
}
