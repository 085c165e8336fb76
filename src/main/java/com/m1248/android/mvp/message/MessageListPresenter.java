/*
 * Presenter contract with one call that loads a page of messages from a timestamp, a loading flag
 * and a page index.
 */
package com.m1248.android.mvp.message;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface MessageListPresenter extends MvpPresenter<MessageListView> {

    void requestMessageList(long timestamp, boolean showLoading, int pageIndex);

}
