// Stand-in for OpenIM's message sender of a conversation (conversation.a.g()).
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;

public interface YWMessageSender {
    /** Sends the message; callback.onSuccess gets the sent message. */
    void a(YWMessage message, int timeoutSeconds, IWxCallback callback);
}
