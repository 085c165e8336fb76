package com.m1248.android.im;

import android.view.ViewGroup;

import com.alibaba.mobileim.conversation.YWMessage;

/**
 * Callbacks a chatting view uses to reach the screen hosting it.
 */
public interface IMChattingHostInterface {
    void onNeedGoBottom();

    public void onMessageSendMessage(YWMessage ywMessage);

    ViewGroup getRootView();

}
