/*
 * Wraps one GetNeedCommentGoodsResult named page, which is reached through getPage and setPage.
 */
package com.m1248.android.api.result;

public class GetNeedCommentGoodsPageResult {

    private GetNeedCommentGoodsResult page;

    public GetNeedCommentGoodsResult getPage() {
        return page;
    }

    public void setPage(GetNeedCommentGoodsResult page) {
        this.page = page;
    }
}
