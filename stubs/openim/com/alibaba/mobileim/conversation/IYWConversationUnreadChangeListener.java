// Stand-in for OpenIM's com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener: told when the total unread count changes.
package com.alibaba.mobileim.conversation;

public interface IYWConversationUnreadChangeListener {
    void onUnreadChange();
}
