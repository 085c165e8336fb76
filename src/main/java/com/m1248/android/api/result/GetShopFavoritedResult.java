package com.m1248.android.api.result;

/**
 * Whether the user keeps the shop among the favourites, and that favourite's id.
 */
public class GetShopFavoritedResult {

    private boolean favorited;

    private long favoriteId;

    public boolean isFavorited() {
        return favorited;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public long getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(long favoriteId) {
        this.favoriteId = favoriteId;
    }
}
