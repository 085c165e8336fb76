// Stand-in for OpenIM's message loader of a conversation (conversation.a.h()).
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.List;

public interface YWMessageLoader {
    void addMessageListener(IYWMessageListener listener);

    void removeMessageListener(IYWMessageListener listener);

    /** Returns the conversation's live list, oldest first; new messages are appended to it. */
    List<YWMessage> loadMessage(int count, IWxCallback callback);

    void loadMoreMessage(int count, IWxCallback callback);

    void deleteMessage(YWMessage message);

    void updateMessageTODB(YWMessage message);

    /** callback.onSuccess gets the list of the conversation's image and gif messages. */
    void loadAllImageMessage(IWxCallback callback);
}
