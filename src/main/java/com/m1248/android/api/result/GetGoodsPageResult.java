package com.m1248.android.api.result;

/**
 * Envelope whose page field holds a GetGoodsResult.
 */
public class GetGoodsPageResult {

    private GetGoodsResult page;

    public GetGoodsResult getPage() {
        return page;
    }

    public void setPage(GetGoodsResult page) {
        this.page = page;
    }
}
