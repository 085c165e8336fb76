/*
 * Presenter contract for loading a page of goods comments with filters, and for liking a single
 * comment.
 */
package com.m1248.android.mvp.goods;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.m1248.android.model.Comment;

public interface GoodsCommentPresenter extends MvpPresenter<GoodsCommentView>{
    void requestComment(boolean showLoading, long goodsId, int commentType, boolean hasContent, int pageNumber);
    void requestLikeComment(Comment comment);
}
