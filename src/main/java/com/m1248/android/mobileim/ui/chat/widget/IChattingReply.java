/*
 * Declares the reply bar's actions: bar clicks, preparing and stopping a message action, choosing
 * people, and sending messages.
 */
package com.m1248.android.mobileim.ui.chat.widget;

import com.alibaba.mobileim.conversation.YWMessage;

public interface IChattingReply {
    public void onReplyBarClick();

    public void onPrepareMsg(int action);

    public void onSelectPeople();

    public void stopPrepareMsg(int action);

    public void sendMessage(YWMessage message);
}
