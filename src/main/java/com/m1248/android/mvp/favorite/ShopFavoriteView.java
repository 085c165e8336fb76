/*
 * Favourite-shop view callbacks: page results, a finish signal, and confirmation that a cancel
 * succeeded.
 */
package com.m1248.android.mvp.favorite;

import com.m1248.android.api.result.GetFavoriteListResult;
import com.m1248.android.base.BaseView;

public interface ShopFavoriteView extends BaseView {

    void executeUnFavoritedSuccess();

    void executeOnLoadFinish();

    void executeOnLoadList(GetFavoriteListResult data);
}
