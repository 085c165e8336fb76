/*
 * Presenter contract for the topic detail screen; it declares no methods of its own.
 */
package com.m1248.android.mvp.topic;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface TopicDetailPresenter extends MvpPresenter<TopicDetailView> {
}
