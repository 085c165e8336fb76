// Stand-in for OpenIM's com.alibaba.mobileim.conversation.YWConversationType: the kinds of conversation.
package com.alibaba.mobileim.conversation;

public enum YWConversationType {
    P2P(1), SHOP(2), Tribe(3), HJTribe(4), Custom(5);

    private final int value;

    YWConversationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
