/*
 * Callbacks a goods page receives: the parsed detail on success, an error message on failure, then
 * a finish signal.
 */
package com.m1248.android.mvp.topic;

import com.m1248.android.base.BaseView;
import com.m1248.android.model.TopicDetailParseResult;

public interface TopicDetailGoodsView extends BaseView {
    void executeOnLoadDetail(TopicDetailParseResult result);
    void executeOnLoadError(String message);
    void executeOnLoadFinish();
}
