/*
 * Presenter contract for loading one page of goods for a topic.
 */
package com.m1248.android.mvp.topic;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface TopicDetailGoodsPresenter extends MvpPresenter<TopicDetailGoodsView> {
    void requestDetailGoods(long topicId, String _id, int pageNo);
}
