package com.m1248.android.api.result;

import com.m1248.android.model.FavoriteItem;

/**
 * One page of favourites (goods or shops).
 */
public class GetFavoriteListResult extends BaseListPageResult<FavoriteItem> {
}
