/*
 * View callback that receives the comments info result once it has loaded.
 */
package com.m1248.android.mvp.user;

import com.m1248.android.api.result.GetMyCommentsInfoResult;
import com.m1248.android.base.BaseView;

public interface MyCommentsView extends BaseView {
    void executeOnLoadMyCommentInfo(GetMyCommentsInfoResult result);
}
