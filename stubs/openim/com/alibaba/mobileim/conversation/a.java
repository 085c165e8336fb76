// Stand-in for OpenIM's com.alibaba.mobileim.conversation.a (YWConversation): a conversation of the signed-in account.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.List;

public abstract class a {
    public abstract String getConversationId();

    public abstract YWConversationType getConversationType();

    /** Unread message count. */
    public abstract int a();

    /** Time of the latest message. */
    public abstract long c();

    /** Summary of the latest message. */
    public abstract String d();

    /** The latest message. */
    public abstract YWMessage e();

    /** Whether the conversation is pinned to the top. */
    public abstract boolean f();

    public abstract YWMessageSender g();

    public abstract YWMessageLoader h();

    /** The body: i for P2P and shop conversations, l for tribes. */
    public abstract Object i();

    /** User id and app key of the other side (of the latest author for tribes). */
    public abstract String l();

    public abstract String m();

    /** Acknowledges an @-message. */
    public abstract void a(YWMessage message, IWxCallback callback);

    /** Sends read receipts for the other side's messages; onSuccess(Boolean changed). */
    public abstract void c(List<YWMessage> messages, IWxCallback callback);

    /** Refreshes the read state of own messages; onSuccess(Boolean anyRead). */
    public abstract void d(List<YWMessage> messages, IWxCallback callback);
}
