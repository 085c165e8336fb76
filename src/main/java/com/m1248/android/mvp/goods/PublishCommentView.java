/*
 * Publish callbacks. Success and error both hand back the PublishCommentItem involved, and the
 * error also carries a message.
 */
package com.m1248.android.mvp.goods;

import com.m1248.android.base.BaseView;
import com.m1248.android.model.PublishCommentItem;

public interface PublishCommentView extends BaseView {
    void executeOnPublishSuccess(PublishCommentItem commentItem);
    void executeOnPublishError(PublishCommentItem commentItem, String errorMessage);
}
