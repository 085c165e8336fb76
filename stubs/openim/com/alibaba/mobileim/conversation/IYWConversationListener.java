// Stand-in for OpenIM's com.alibaba.mobileim.conversation.IYWConversationListener: told when the conversation list changes.
package com.alibaba.mobileim.conversation;

public interface IYWConversationListener {
    void onItemUpdated();
}
