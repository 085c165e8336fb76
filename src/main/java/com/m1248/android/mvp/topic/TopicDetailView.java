package com.m1248.android.mvp.topic;

import com.m1248.android.model.TopicDetailResult;

import com.m1248.android.base.BaseView;

/**
 * View contract for topic detail: the goods pages hand it the topic they load.
 */
public interface TopicDetailView extends BaseView {
    void fillData(TopicDetailResult data);
}
