/*
 * Presenter contract for paging through replies to a comment and for posting a reply, which may
 * target replyTo.
 */
package com.m1248.android.mvp.goods;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface GoodsCommentRepliesPresenter extends MvpPresenter<GoodsCommentRepliesView>{
    void requestCommentReplies(long commentId, int pageNumber);
    void requestReplyComment(long commentId, long replyTo, String content);
}
