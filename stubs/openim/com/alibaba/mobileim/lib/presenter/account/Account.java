// Stand-in for OpenIM's account object (the j_2 field of a conversation): one IM account in the hub, with its conversations.
package com.alibaba.mobileim.lib.presenter.account;

import com.alibaba.mobileim.IMHub;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.gingko.presenter.tribe.ITribeManager;
import com.alibaba.mobileim.lib.model.contact.Contact;
import com.alibaba.mobileim.lib.presenter.conversation.a;
import com.alibaba.mobileim.lib.presenter.conversation.g;
import com.alibaba.mobileim.lib.presenter.conversation.j;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class Account {
    private final String userId;
    public String password;
    /** The client signed in to this account, or null. */
    public com.alibaba.mobileim.i session;
    /** The conversations shown in the list: those with messages, pinned first, then newest first. */
    public final ArrayList<com.alibaba.mobileim.conversation.a> conversations = new ArrayList<com.alibaba.mobileim.conversation.a>();
    private final Map<String, a> byId = new HashMap<String, a>();
    public final Contact profile;
    public final com.alibaba.mobileim.gingko.presenter.contact.a.a contactsCache = new com.alibaba.mobileim.gingko.presenter.contact.a.a();
    private final com.alibaba.mobileim.contact.c contactManager;

    public Account(String userId) {
        this.userId = userId;
        this.profile = new Contact(userId, IMHub.appKey());
        this.contactManager = new com.alibaba.mobileim.contact.c(userId);
    }

    public String getUserId() {
        return userId;
    }

    /** The session id: the account's long id while a client is signed in. */
    public String getSid() {
        return session != null ? com.alibaba.mobileim.utility.a.a(IMHub.appKey(), userId) : null;
    }

    public com.alibaba.mobileim.contact.c getContactManager() {
        return contactManager;
    }

    public ITribeManager getTribeManager() {
        return IMHub.tribes();
    }

    public a conversation(String conversationId) {
        return byId.get(conversationId);
    }

    public g findP2p(String peerId) {
        for (a conversation : byId.values()) {
            if (conversation instanceof g && ((g) conversation).getPeerId().equals(peerId)) {
                return (g) conversation;
            }
        }
        return null;
    }

    public g p2p(String peerId) {
        g conversation = findP2p(peerId);
        if (conversation == null) {
            conversation = new g(this, peerId);
            byId.put(conversation.getConversationId(), conversation);
            Contact peer = IMHub.contact(peerId);
            contactsCache.c().put(peer.getLid(), peer);
            IMHub.post(new Runnable() {
                public void run() {
                    contactManager.notifyChange();
                }
            });
        }
        return conversation;
    }

    public j tribe(long tribeId) {
        a conversation = byId.get("tribe" + tribeId);
        if (conversation == null) {
            conversation = new j(this, IMHub.tribe(tribeId));
            byId.put(conversation.getConversationId(), conversation);
        }
        return (j) conversation;
    }

    public a custom(String conversationId, YWConversationType type) {
        a conversation = byId.get(conversationId);
        if (conversation == null) {
            conversation = new a(this, conversationId, type, null);
            byId.put(conversationId, conversation);
        }
        return conversation;
    }

    /** Drops the conversation and its messages. */
    public void remove(a conversation) {
        byId.remove(conversation.getConversationId());
        conversations.remove(conversation);
        conversation.messages().clear();
        conversation.setUnreadCount(0);
        conversation.setTopTime(0);
    }

    /** Puts a conversation that has messages in the list, and orders the list. */
    public void list(a conversation) {
        if (!conversations.contains(conversation) && byId.get(conversation.getConversationId()) == conversation) {
            conversations.add(conversation);
        }
        Collections.sort(conversations, new Comparator<com.alibaba.mobileim.conversation.a>() {
            public int compare(com.alibaba.mobileim.conversation.a x, com.alibaba.mobileim.conversation.a y) {
                long xTop = ((a) x).getTopTime();
                long yTop = ((a) y).getTopTime();
                if (xTop != yTop) {
                    return xTop > yTop ? -1 : 1;
                }
                return x.c() == y.c() ? 0 : (x.c() > y.c() ? -1 : 1);
            }
        });
    }
}
