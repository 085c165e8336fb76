/*
 * Wraps one GetFavoriteListResult named page, which is reached through getPage and setPage.
 */
package com.m1248.android.api.result;

public class GetFavoritePageResult {

    private GetFavoriteListResult page;

    public GetFavoriteListResult getPage() {
        return page;
    }

    public void setPage(GetFavoriteListResult page) {
        this.page = page;
    }
}
