/*
 * Wraps one GetCommentRepliesResult as page, which places the paged reply list one level down.
 */
package com.m1248.android.api.result;

public class GetCommentRepliesPageResult {

    private GetCommentRepliesResult page;

    public GetCommentRepliesResult getPage() {
        return page;
    }

    public void setPage(GetCommentRepliesResult page) {
        this.page = page;
    }
}
