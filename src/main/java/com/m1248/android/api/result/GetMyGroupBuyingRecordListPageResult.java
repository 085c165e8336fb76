/*
 * Wraps one GetMyGroupBuyingRecordListResult as page, which gives the paged record list a single
 * outer field.
 */
package com.m1248.android.api.result;

public class GetMyGroupBuyingRecordListPageResult {

    private GetMyGroupBuyingRecordListResult page;

    public GetMyGroupBuyingRecordListResult getPage() {
        return page;
    }

    public void setPage(GetMyGroupBuyingRecordListResult page) {
        this.page = page;
    }
}
