/*
 * Favourite-goods view callbacks: page results, a finish signal, and the map of deleted items.
 */
package com.m1248.android.mvp.favorite;

import com.m1248.android.api.result.GetFavoriteListResult;
import com.m1248.android.base.BaseView;
import com.m1248.android.model.FavoriteItem;

import java.util.Map;

public interface GoodsFavoriteView extends BaseView {

    void executeOnLoadFinish();

    void executeOnLoadList(GetFavoriteListResult data);

    void executeOnDeleteFavoriteBatchSuccess(Map<String, FavoriteItem> deletedIds);
}
