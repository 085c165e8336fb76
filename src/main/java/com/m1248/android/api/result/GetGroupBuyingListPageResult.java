/*
 * Wraps one GetGroupBuyingListResult named page, which is read and replaced through its accessors.
 */
package com.m1248.android.api.result;

public class GetGroupBuyingListPageResult {

    private GetGroupBuyingListResult page;

    public GetGroupBuyingListResult getPage() {
        return page;
    }

    public void setPage(GetGroupBuyingListResult page) {
        this.page = page;
    }
}
