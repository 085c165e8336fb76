/*
 * Publishes one PublishCommentItem, with an option to publish anonymously, and reports back
 * through PublishCommentView.
 */
package com.m1248.android.mvp.goods;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.m1248.android.model.PublishCommentItem;

public interface PublishCommentPresenter extends MvpPresenter<PublishCommentView>{
    void requestPublishComment(PublishCommentItem commentItem, boolean isAnonymous);
}
