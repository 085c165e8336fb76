/*
 * View callbacks for a loaded comment page, a successful like on one comment, and the end of a
 * load.
 */
package com.m1248.android.mvp.user;

import com.m1248.android.api.result.GetGoodsCommentResult;
import com.m1248.android.base.BaseView;
import com.m1248.android.model.Comment;

public interface MyCommentListView extends BaseView {
    void executeOnLoadList(GetGoodsCommentResult list);
    void executeLikeCommentSuccess(Comment item);
    void executeOnLoadFinish();
}
