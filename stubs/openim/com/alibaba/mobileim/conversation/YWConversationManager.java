// Stand-in for OpenIM's com.alibaba.mobileim.conversation.YWConversationManager: one IM client's view of its account's conversations, with the client's listeners.
package com.alibaba.mobileim.conversation;

import android.content.Context;

import com.alibaba.mobileim.IMHub;
import com.alibaba.mobileim.IYWPushListener;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.lib.presenter.account.Account;

import java.util.ArrayList;
import java.util.List;

public class YWConversationManager implements IYWConversationService {
    private final com.alibaba.mobileim.i kit;
    private final List<IYWConversationListener> conversationListeners = new ArrayList<IYWConversationListener>();
    private final List<IYWPushListener> pushListeners = new ArrayList<IYWPushListener>();
    private final List<IYWConversationUnreadChangeListener> unreadListeners = new ArrayList<IYWConversationUnreadChangeListener>();
    private IYWMessageLifeCycleListener lifeCycleListener;

    public YWConversationManager(com.alibaba.mobileim.i kit) {
        this.kit = kit;
    }

    private Account account() {
        return IMHub.account(kit.a());
    }

    public List<a> getConversationList() {
        return account().conversations;
    }

    public a getConversationByConversationId(String conversationId) {
        return account().conversation(conversationId);
    }

    public a getConversationById(String conversationId) {
        return getConversationByConversationId(conversationId);
    }

    /**
     * The app key argument is ignored in this stub, so only this account's P2P conversation with
     * the user id is looked up, whereas OpenIM's service also uses the app key to tell apart users
     * of different apps.
     */
    public a getConversationByUserId(String userId, String appKey) {
        return account().findP2p(userId);
    }

    public a getTribeConversation(long tribeId) {
        return account().conversation("tribe" + tribeId);
    }

    public YWConversationCreater getConversationCreater() {
        return new YWConversationCreater(account());
    }

    public void markReaded(a conversation) {
        IMHub.markReaded((com.alibaba.mobileim.lib.presenter.conversation.a) conversation);
    }

    /** Collects the unacknowledged @-messages of the given conversations; callback.onSuccess gets them. */
    public void getAtMsgList(Context context, ArrayList<a> conversations, int count, final IWxCallback callback) {
        final List<YWMessage> atMessages = new ArrayList<YWMessage>();
        for (a conversation : conversations) {
            List<YWMessage> messages = conversation.h().loadMessage(count, null);
            for (int n = messages.size() - 1; n >= 0 && atMessages.size() < count; n--) {
                YWMessage message = messages.get(n);
                if (message.getAtFlag() > 0 && !message.isAtMsgAck()) {
                    atMessages.add(0, message);
                }
            }
        }
        if (callback != null) {
            IMHub.post(new Runnable() {
                public void run() {
                    callback.onSuccess(atMessages);
                }
            });
        }
    }

    public void addConversationListener(IYWConversationListener listener) {
        if (!conversationListeners.contains(listener)) {
            conversationListeners.add(listener);
        }
    }

    public void removeConversationListener(IYWConversationListener listener) {
        conversationListeners.remove(listener);
    }

    public void deleteConversation(a conversation) {
        IMHub.deleteConversation((com.alibaba.mobileim.lib.presenter.conversation.a) conversation);
    }

    public void setTopConversation(a conversation) {
        IMHub.setTop((com.alibaba.mobileim.lib.presenter.conversation.a) conversation, true);
    }

    public void removeTopConversation(a conversation) {
        IMHub.setTop((com.alibaba.mobileim.lib.presenter.conversation.a) conversation, false);
    }

    /** The hub is the only store, so the list is already in step with it. */
    public void syncRecentConversations(final IWxCallback callback) {
        // Nothing is fetched in this stub, which only reports success to the callback on the main
        // thread, whereas OpenIM's service fetches the recent conversation list from its server
        // before calling back.
        if (callback != null) {
            IMHub.post(new Runnable() {
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    public int getAllUnreadCount() {
        int count = 0;
        for (a conversation : account().conversations) {
            count += conversation.a();
        }
        return count;
    }

    public void setMessageLifeCycleListener(IYWMessageLifeCycleListener listener) {
        this.lifeCycleListener = listener;
    }

    public IYWMessageLifeCycleListener getMessageLifeCycleListener() {
        return lifeCycleListener;
    }

    public void addPushListener(IYWPushListener listener) {
        if (!pushListeners.contains(listener)) {
            pushListeners.add(listener);
        }
    }

    public void removePushListener(IYWPushListener listener) {
        pushListeners.remove(listener);
    }

    public void addTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener) {
        if (!unreadListeners.contains(listener)) {
            unreadListeners.add(listener);
        }
    }

    public void removeTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener) {
        unreadListeners.remove(listener);
    }

    /** Called by the hub on the main thread. */
    public void notifyConversationsChanged() {
        for (IYWConversationListener listener : new ArrayList<IYWConversationListener>(conversationListeners)) {
            listener.onItemUpdated();
        }
    }

    /** Called by the hub on the main thread. */
    public void notifyUnreadChanged() {
        for (IYWConversationUnreadChangeListener listener : new ArrayList<IYWConversationUnreadChangeListener>(unreadListeners)) {
            listener.onUnreadChange();
        }
    }

    /** Called by the hub on the main thread for a message that reached this client's account. */
    public void notifyPush(a conversation, YWMessage message) {
        for (IYWPushListener listener : new ArrayList<IYWPushListener>(pushListeners)) {
            Object body = conversation.i();
            if (body instanceof l) {
                listener.onPushMessage(((l) body).a(), message);
            } else {
                listener.onPushMessage(IMHub.contact(message.getAuthorUserId()), message);
            }
        }
    }
}
