// Stand-in for OpenIM's com.alibaba.mobileim.conversation.IYWMessageLifeCycleListener: hooks run before and after each send.
package com.alibaba.mobileim.conversation;

public interface IYWMessageLifeCycleListener {
    /** Returns the message to send (the one given, or a replacement). */
    YWMessage onMessageLifeBeforeSend(a conversation, YWMessage message);

    void onMessageLifeFinishSend(YWMessage message, YWMessageType.SendState state);
}
