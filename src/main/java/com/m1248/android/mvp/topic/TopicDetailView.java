package com.m1248.android.mvp.topic;

import com.m1248.android.base.BaseView;

/**
 * View contract for topic detail; it adds nothing beyond BaseView.
 */
public interface TopicDetailView extends BaseView {
}
