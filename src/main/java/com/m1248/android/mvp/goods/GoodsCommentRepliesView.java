/*
 * Callbacks for a comment's reply thread: a loaded page of replies, the reply just posted, and a
 * load-finished signal.
 */
package com.m1248.android.mvp.goods;

import com.m1248.android.api.result.GetCommentRepliesResult;
import com.m1248.android.api.result.ReplyCommentResult;
import com.m1248.android.base.BaseView;

public interface GoodsCommentRepliesView extends BaseView{
    void executeOnLoadFinish();
    void executeOnLoadedReplies(GetCommentRepliesResult result);
    void executeOnReplySuccess(ReplyCommentResult result);
}
