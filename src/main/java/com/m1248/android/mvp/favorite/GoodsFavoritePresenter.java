/*
 * Contract for paging through favourite goods and deleting several of them at once, keyed by the
 * map the view supplies.
 */
package com.m1248.android.mvp.favorite;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.m1248.android.model.FavoriteItem;

import java.util.Map;

public interface GoodsFavoritePresenter extends MvpPresenter<GoodsFavoriteView> {

    void requestFavoriteGoods(boolean showProgress, int offset);

    void requestDeleteFavoriteBatch(Map<String,FavoriteItem> ids);
}
