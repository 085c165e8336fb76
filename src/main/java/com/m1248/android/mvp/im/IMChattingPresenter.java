/*
 * Contract for the chat-screen presenter. init and then initView set up the IM conversation,
 * loadInfo and loadMoreMsg feed the message list, and the lifecycle hooks track the current
 * conversation and read state.
 */
package com.m1248.android.mvp.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.i;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.m1248.android.adapter.im.IMChattingAdapter;
import com.m1248.android.mobileim.kit.chat.view.IListView;

import java.util.List;

public interface IMChattingPresenter extends MvpPresenter<IMChattingView> {
    void requestChattingRoleInfo(String targetId);

    boolean isLastVisible();

    void setLastVisible(boolean visible);

    List<YWMessage> loadInfo(IListView listView);

    void loadMoreMsg();

    com.alibaba.mobileim.conversation.a getConversation();

    /**
     * Must be called before initView, because the implementation reads the intent extras that are
     * stored here.
     */
    void init(Activity activity, Intent intent);

    boolean initView();

    String getAppKey();

    String getTargetId();

    long getTribeId();

    void setAdapter(IMChattingAdapter adapter);

    void onDestroy();

    void onResume();

    void onPause();

    i getIMCore();

    void notifyUnreadChanged();

    void handleClearIfNeed(Bundle bundle);

}
