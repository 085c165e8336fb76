// Stand-in for OpenIM's com.alibaba.mobileim.conversation.IYWConversationService: the signed-in account's conversations and their listeners.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.IYWPushListener;
import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.List;

public interface IYWConversationService {
    /** The live list (an ArrayList), pinned first, then newest first. */
    List<a> getConversationList();

    a getConversationByConversationId(String conversationId);

    a getConversationByUserId(String userId, String appKey);

    a getTribeConversation(long tribeId);

    YWConversationCreater getConversationCreater();

    void markReaded(a conversation);

    void addConversationListener(IYWConversationListener listener);

    void removeConversationListener(IYWConversationListener listener);

    void deleteConversation(a conversation);

    void setTopConversation(a conversation);

    void removeTopConversation(a conversation);

    void syncRecentConversations(IWxCallback callback);

    int getAllUnreadCount();

    void setMessageLifeCycleListener(IYWMessageLifeCycleListener listener);

    void addPushListener(IYWPushListener listener);

    void removePushListener(IYWPushListener listener);

    void addTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener);

    void removeTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener);
}
