/*
 * Wraps one GetTiXianRecordListResult as page, which gives the paged record list one outer field.
 */
package com.m1248.android.api.result;

public class GetTiXianRecordListPageResult {

    private GetTiXianRecordListResult page;

    public GetTiXianRecordListResult getPage() {
        return page;
    }

    public void setPage(GetTiXianRecordListResult page) {
        this.page = page;
    }
}
