/*
 * Presenter contract for requesting a page of comments, with two loading flags, and for liking a
 * single comment.
 */
package com.m1248.android.mvp.user;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.m1248.android.model.Comment;

public interface MyCommentListPresenter extends MvpPresenter<MyCommentListView> {
    void requestMyCommentList(boolean isLoad, boolean forLoadMore, int page);
    void requestLikeComment(Comment item);
}
