/*
 * Wraps one GetOrderListResult as page, which is exposed through plain accessors.
 */
package com.m1248.android.api.result;

public class GetOrderListPageResult {

    private GetOrderListResult page;

    public GetOrderListResult getPage() {
        return page;
    }

    public void setPage(GetOrderListResult page) {
        this.page = page;
    }
}
