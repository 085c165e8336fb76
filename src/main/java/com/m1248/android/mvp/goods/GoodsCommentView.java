/*
 * Callbacks for a goods comment list: a loaded page, a load-finished signal, and the comment whose
 * like succeeded.
 */
package com.m1248.android.mvp.goods;

import com.m1248.android.api.result.GetGoodsCommentResult;
import com.m1248.android.base.BaseView;
import com.m1248.android.model.Comment;

public interface GoodsCommentView extends BaseView {
    void executeOnLoadedComment(GetGoodsCommentResult result);
    void executeOnLoadFinish();
    void executeLikeCommentSuccess(Comment comment);
}
