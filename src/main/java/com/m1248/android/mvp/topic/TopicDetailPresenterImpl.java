/*
 * Presenter for the topic detail screen, adding no behaviour beyond the base presenter.
 */
package com.m1248.android.mvp.topic;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

public class TopicDetailPresenterImpl extends MvpBasePresenter<TopicDetailView> implements TopicDetailPresenter {
}
