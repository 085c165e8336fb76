// Stand-in for OpenIM's com.alibaba.mobileim.conversation.IYWMessageListener: told when a conversation's messages arrive or change.
package com.alibaba.mobileim.conversation;

public interface IYWMessageListener {
    void onItemComing();

    void onItemUpdated();

    void onInputStatus(byte status);
}
