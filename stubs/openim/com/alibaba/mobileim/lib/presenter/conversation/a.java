// Stand-in for OpenIM's com.alibaba.mobileim.lib.presenter.conversation.a (Conversation): a conversation as the hub holds it, with its live message list.
package com.alibaba.mobileim.lib.presenter.conversation;

import com.alibaba.mobileim.IMHub;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.IYWMessageListener;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageLoader;
import com.alibaba.mobileim.conversation.YWMessageSender;
import com.alibaba.mobileim.lib.model.message.Message;
import com.alibaba.mobileim.lib.presenter.account.Account;
import com.alibaba.mobileim.lib.presenter.message.IMessagePresenter;

import java.util.ArrayList;
import java.util.List;

public class a extends com.alibaba.mobileim.conversation.a implements YWMessageSender, YWMessageLoader, IMessagePresenter {
    /** The account that owns this conversation. */
    public final Account j_2;
    private final String conversationId;
    private final YWConversationType type;
    private final Object body;
    private final ArrayList<YWMessage> messages = new ArrayList<YWMessage>();
    private final List<IYWMessageListener> messageListeners = new ArrayList<IYWMessageListener>();
    private final List<IMessageListener> presenterListeners = new ArrayList<IMessageListener>();
    private final com.alibaba.mobileim.lib.model.a.b readInfo = new com.alibaba.mobileim.lib.model.a.b();
    private int unreadCount;
    private long topTime;

    public a(Account account, String conversationId, YWConversationType type, Object body) {
        this.j_2 = account;
        this.conversationId = conversationId;
        this.type = type;
        this.body = body;
    }

    public String getConversationId() {
        return conversationId;
    }

    public YWConversationType getConversationType() {
        return type;
    }

    public int a() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public long c() {
        YWMessage latest = e();
        return latest != null ? latest.getTime() : 0;
    }

    public String d() {
        YWMessage latest = e();
        return latest != null && latest.getMessageBody() != null ? latest.getMessageBody().getSummary() : "";
    }

    public YWMessage e() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public boolean f() {
        return topTime > 0;
    }

    /** When the conversation was pinned, 0 if it is not. */
    public long getTopTime() {
        return topTime;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    public YWMessageSender g() {
        return this;
    }

    public YWMessageLoader h() {
        return this;
    }

    public Object i() {
        return body;
    }

    public String l() {
        YWMessage latest = e();
        return latest != null ? latest.getAuthorUserId() : j_2.getUserId();
    }

    public String m() {
        return IMHub.appKey();
    }

    public void a(YWMessage message, IWxCallback callback) {
        List<YWMessage> list = new ArrayList<YWMessage>();
        list.add(message);
        c(list, callback);
    }

    public void c(List<YWMessage> list, IWxCallback callback) {
        IMHub.sendReadReceipts(this, list, callback);
    }

    public void d(List<YWMessage> list, final IWxCallback callback) {
        boolean anyRead = false;
        for (YWMessage message : list) {
            anyRead |= message.getMsgReadStatus() == 1;
        }
        final boolean result = anyRead;
        if (callback != null) {
            IMHub.post(new Runnable() {
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }
    }

    // YWMessageSender

    public void a(YWMessage message, int timeoutSeconds, IWxCallback callback) {
        IMHub.send(this, message, callback, true);
    }

    // YWMessageLoader

    public void addMessageListener(IYWMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(IYWMessageListener listener) {
        messageListeners.remove(listener);
    }

    /** The whole history is held in memory, so the live list holds every message from the start. */
    public List<YWMessage> loadMessage(int count, final IWxCallback callback) {
        if (callback != null) {
            IMHub.post(new Runnable() {
                public void run() {
                    callback.onSuccess();
                }
            });
        }
        return messages;
    }

    /** Nothing older than the live list exists. */
    public void loadMoreMessage(int count, final IWxCallback callback) {
        if (callback != null) {
            IMHub.post(new Runnable() {
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    public void deleteMessage(final YWMessage message) {
        IMHub.post(new Runnable() {
            public void run() {
                if (messages.remove(message)) {
                    notifyItemUpdated();
                    IMHub.conversationsChanged(j_2);
                }
            }
        });
    }

    /** Messages live in memory only; the change is shown to the listeners. */
    public void updateMessageTODB(YWMessage message) {
        IMHub.post(new Runnable() {
            public void run() {
                notifyItemUpdated();
            }
        });
    }

    public void loadAllImageMessage(final IWxCallback callback) {
        final List<YWMessage> images = new ArrayList<YWMessage>();
        for (YWMessage message : messages) {
            if (message.getSubType() == 1 || message.getSubType() == 4) {
                images.add(message);
            }
        }
        IMHub.post(new Runnable() {
            public void run() {
                callback.onSuccess(images);
            }
        });
    }

    // IMessagePresenter

    public IMessagePresenter n() {
        return this;
    }

    public void a(IMessageListener listener) {
        if (!presenterListeners.contains(listener)) {
            presenterListeners.add(listener);
        }
    }

    public void b(IMessageListener listener) {
        presenterListeners.remove(listener);
    }

    public com.alibaba.mobileim.lib.model.a.b r() {
        return readInfo;
    }

    /** Marks the conversation read up to the message in its read info. */
    public void o() {
        YWMessage read = readInfo.b();
        if (read != null && read == e() && unreadCount > 0) {
            IMHub.markReaded(this);
        }
    }

    // Used by the hub, on the main thread.

    /** The live list itself: only the hub changes it, on the main thread. */
    public ArrayList<YWMessage> messages() {
        return messages;
    }

    public Message findMessage(long msgId) {
        for (YWMessage message : messages) {
            if (message.getMsgId() == msgId) {
                return (Message) message;
            }
        }
        return null;
    }

    public void notifyItemComing() {
        for (IYWMessageListener listener : new ArrayList<IYWMessageListener>(messageListeners)) {
            listener.onItemComing();
        }
        for (IMessageListener listener : new ArrayList<IMessageListener>(presenterListeners)) {
            listener.onItemComing();
        }
    }

    public void notifyItemUpdated() {
        for (IYWMessageListener listener : new ArrayList<IYWMessageListener>(messageListeners)) {
            listener.onItemUpdated();
        }
        for (IMessageListener listener : new ArrayList<IMessageListener>(presenterListeners)) {
            listener.onItemUpdated();
            listener.onItemChanged();
        }
    }
}
