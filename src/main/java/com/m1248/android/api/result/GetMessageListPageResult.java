/*
 * Wraps one GetMessageListResult named page, which is set and read through its accessors.
 */
package com.m1248.android.api.result;

public class GetMessageListPageResult {

    private GetMessageListResult page;

    public GetMessageListResult getPage() {
        return page;
    }

    public void setPage(GetMessageListResult page) {
        this.page = page;
    }
}
