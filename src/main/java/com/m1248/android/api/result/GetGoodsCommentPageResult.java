/*
 * Wraps one GetGoodsCommentResult named page, which is set and read through its accessors.
 */
package com.m1248.android.api.result;

public class GetGoodsCommentPageResult {

    private GetGoodsCommentResult page;

    public GetGoodsCommentResult getPage() {
        return page;
    }

    public void setPage(GetGoodsCommentResult page) {
        this.page = page;
    }
}
