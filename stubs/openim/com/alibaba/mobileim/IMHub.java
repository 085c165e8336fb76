// Stand-in for the OpenIM cloud: one in-memory hub of accounts, their conversations and messages, and the client signed in to each account.
package com.alibaba.mobileim;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.IYWMessageLifeCycleListener;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWFileMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageType;
import com.alibaba.mobileim.gingko.model.tribe.ITribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.presenter.tribe.ITribeManager;
import com.alibaba.mobileim.lib.model.contact.Contact;
import com.alibaba.mobileim.lib.model.message.Message;
import com.alibaba.mobileim.lib.presenter.account.Account;
import com.alibaba.mobileim.lib.presenter.conversation.a;
import com.alibaba.mobileim.lib.presenter.conversation.g;
import com.alibaba.mobileim.login.YWLoginState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in registers the IM accounts it hands out at sign-in ({@link #registerAccount}) and
 * sends messages from one account to another ({@link #deliverText}, {@link #deliverCustom}). Everything
 * that changes a live list or calls the app's listeners runs on the main thread. {@code c.a(userId, appKey)}
 * keeps one client per account; another client of the same account ({@code new i(userId, appKey)}) that
 * signs in pushes the first one off (its connection listeners get code -3).
 */
public class IMHub {
    public static final int ERROR_LOGIN = 1;
    public static final int ERROR_NO_ACCOUNT = 2;
    public static final int ERROR_NOT_CONNECTED = -4;
    public static final int KICKED_OFF = -3;

    /**
     * All accounts, tribes and login observers live only in these static maps inside the app's own
     * process, so they are gone when that process ends. The OpenIM cloud, by contrast, keeps its
     * accounts on its servers.
     */
    private static final Map<String, Account> accounts = new HashMap<String, Account>();
    private static final Map<Long, YWTribe> tribes = new HashMap<Long, YWTribe>();
    private static final List<IWxCallback> loginObservers = new ArrayList<IWxCallback>();
    private static String appKey = "";
    private static long lastMsgId = System.currentTimeMillis();
    private static Handler mainHandler;

    private static final ITribeManager tribeManager = new ITribeManager() {
        public String getTribeShowName(long tribeId, String key, final IWxCallback callback) {
            final String name = contact(com.alibaba.mobileim.channel.util.a.m(key)).getUserName();
            if (callback != null) {
                post(new Runnable() {
                    public void run() {
                        callback.onSuccess(name);
                    }
                });
            }
            return name;
        }

        public ITribe getSingleTribe(long tribeId) {
            synchronized (IMHub.class) {
                return tribes.get(tribeId);
            }
        }
    };

    /** Registers an IM account, or changes its password. */
    public static void registerAccount(String userId, String password) {
        registerAccount(userId, password, null, null);
    }

    /** Registers an IM account with the name and avatar that others see. */
    public static void registerAccount(final String userId, String password, String showName, String avatarPath) {
        Account account = account(userId);
        synchronized (IMHub.class) {
            account.password = password;
            if (showName != null) {
                account.profile.setUserName(showName);
            }
            if (avatarPath != null) {
                account.profile.setAvatarPath(avatarPath);
            }
        }
        if (showName != null || avatarPath != null) {
            post(new Runnable() {
                public void run() {
                    for (i kit : c.kits()) {
                        kit.x().notifyProfileUpdate(userId, appKey);
                    }
                }
            });
        }
    }

    /** Sends a text message from one account to another. */
    public static void deliverText(String fromUserId, String toUserId, String text) {
        deliver(fromUserId, toUserId, com.alibaba.mobileim.conversation.g.a(text));
    }

    /** Sends a custom message (subtype 66, JSON content) from one account to another. */
    public static void deliverCustom(String fromUserId, String toUserId, String json, String summary) {
        YWCustomMessageBody body = new YWCustomMessageBody();
        body.setContent(json);
        body.setSummary(summary);
        deliver(fromUserId, toUserId, new Message(66, body));
    }

    /** Sends a message from one account to another, whether or not the sender is signed in. */
    public static void deliver(final String fromUserId, final String toUserId, final YWMessage message) {
        post(new Runnable() {
            public void run() {
                // Delivery happens in memory on the main thread, with no network between the two
                // accounts. needsSession is false here, so the message goes out even when the
                // sender has no signed-in client.
                send(account(fromUserId).p2p(toUserId), message, null, false);
            }
        });
    }

    /**
     * The app's process ends and a new one starts: its clients are gone (their accounts are offline),
     * while the SDK's stored login stays for the next {@code c.a(userId, appKey)}.
     */
    public static void newProcess() {
        for (i kit : c.kits()) {
            kit.state = YWLoginState.idle;
            Account account = account(kit.a());
            synchronized (IMHub.class) {
                if (account.session == kit) {
                    account.session = null;
                    account.profile.setOnlineStatus(1);
                }
            }
        }
        c.forgetKits();
    }

    public static synchronized String appKey() {
        return appKey;
    }

    static synchronized void setAppKey(String key) {
        if (key != null && key.length() > 0) {
            appKey = key;
        }
    }

    public static synchronized Account account(String userId) {
        String key = userId != null ? userId : "";
        Account account = accounts.get(key);
        if (account == null) {
            account = new Account(key);
            accounts.put(key, account);
        }
        return account;
    }

    public static Contact contact(String userId) {
        return account(userId).profile;
    }

    public static ITribeManager tribes() {
        return tribeManager;
    }

    public static synchronized YWTribe tribe(long tribeId) {
        YWTribe tribe = tribes.get(tribeId);
        if (tribe == null) {
            tribe = new YWTribe(tribeId);
            tribes.put(tribeId, tribe);
        }
        return tribe;
    }

    /** Runs the task on the main thread, after what is running there now. */
    public static void post(Runnable task) {
        Handler handler;
        synchronized (IMHub.class) {
            if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            handler = mainHandler;
        }
        handler.post(task);
    }

    static void observeLogin(IWxCallback observer) {
        loginObservers.add(observer);
    }

    static void login(final i kit, final k param, final IWxCallback callback) {
        kit.state = YWLoginState.logining;
        post(new Runnable() {
            public void run() {
                for (IWxCallback observer : new ArrayList<IWxCallback>(loginObservers)) {
                    observer.onProgress(0);
                }
                Account account = account(param.userId);
                boolean known;
                synchronized (IMHub.class) {
                    // The password is checked only against accounts that registerAccount made in
                    // this process. Any other user id fails with ERROR_LOGIN, whatever the OpenIM
                    // service itself would hold for it.
                    known = account.password != null && account.password.equals(param.password);
                }
                if (!known || !param.userId.equals(kit.a())) {
                    kit.state = YWLoginState.fail;
                    if (callback != null) {
                        callback.onError(ERROR_LOGIN, "wrong IM user id or password");
                    }
                    for (IWxCallback observer : new ArrayList<IWxCallback>(loginObservers)) {
                        observer.onError(ERROR_LOGIN, "wrong IM user id or password");
                    }
                    return;
                }
                i previous = account.session;
                account.session = kit;
                account.profile.setOnlineStatus(0);
                kit.state = YWLoginState.success;
                com.alibaba.mobileim.utility.c.remember(param.userId, param.password);
                if (previous != null && previous != kit && previous.state == YWLoginState.success) {
                    previous.state = YWLoginState.disconnect;
                    previous.notifyDisconnect(KICKED_OFF, "account signed in on another client");
                }
                if (callback != null) {
                    callback.onSuccess();
                }
                for (IWxCallback observer : new ArrayList<IWxCallback>(loginObservers)) {
                    observer.onSuccess();
                }
                kit.d().notifyConversationsChanged();
                kit.d().notifyUnreadChanged();
            }
        });
    }

    static void logout(final i kit, final IWxCallback callback) {
        kit.state = YWLoginState.idle;
        if (kit.a().equals(com.alibaba.mobileim.utility.c.a())) {
            com.alibaba.mobileim.utility.c.remember(null, null);
        }
        post(new Runnable() {
            public void run() {
                Account account = account(kit.a());
                if (account.session == kit) {
                    account.session = null;
                    account.profile.setOnlineStatus(1);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Sends a message in a conversation: it is appended to the sender's live list, and for a P2P
     * conversation a copy lands unread in the other account's conversation with the sender.
     */
    public static void send(final a conversation, final YWMessage message, final IWxCallback callback, final boolean needsSession) {
        post(new Runnable() {
            public void run() {
                Account owner = conversation.j_2;
                i kit = owner.session;
                YWMessage toSend = message;
                IYWMessageLifeCycleListener hook = kit != null ? kit.d().getMessageLifeCycleListener() : null;
                if (hook != null) {
                    YWMessage replaced = hook.onMessageLifeBeforeSend(conversation, toSend);
                    if (replaced != null) {
                        toSend = replaced;
                    }
                }
                Message sent = (Message) toSend;
                synchronized (IMHub.class) {
                    // Message ids come from a counter that starts at the process start time and
                    // rises by one per message that still has id 0. Unlike ids given out by a
                    // server, this counter starts again in each new process.
                    if (sent.getMsgId() == 0) {
                        sent.setMsgId(++lastMsgId);
                    }
                }
                sent.setTime(System.currentTimeMillis());
                sent.setAuthor(owner.getUserId(), appKey(), owner.profile.getShowName());
                sent.setConversationId(conversation.getConversationId());
                sent.setDirection(Message.DIRECTION_SEND);
                sent.setHasSend(YWMessageType.SendState.sending);
                sent.setMsgReadStatus(0);
                List<YWMessage> messages = conversation.messages();
                if (messages.contains(sent)) {
                    messages.remove(sent);
                }
                messages.add(sent);
                owner.list(conversation);
                conversation.notifyItemComing();
                conversationsChanged(owner);

                int errorCode = 0;
                String errorInfo = null;
                if (needsSession && (kit == null || kit.c() != YWLoginState.success)) {
                    errorCode = ERROR_NOT_CONNECTED;
                    errorInfo = "not connected to the IM server";
                } else if (conversation instanceof g) {
                    Account peer = account(((g) conversation).getPeerId());
                    boolean registered;
                    synchronized (IMHub.class) {
                        registered = peer.password != null;
                    }
                    if (registered) {
                        // The copy reaches the peer's conversation at once, in the same
                        // main-thread task, so send and receipt happen together here rather than
                        // after a server round trip.
                        receive(peer, owner.getUserId(), sent);
                    } else {
                        errorCode = ERROR_NO_ACCOUNT;
                        errorInfo = "no IM account " + peer.getUserId();
                    }
                }
                YWMessageType.SendState state = errorCode == 0 ? YWMessageType.SendState.sended : YWMessageType.SendState.failed;
                sent.setHasSend(state);
                if (callback != null) {
                    if (errorCode != 0) {
                        callback.onError(errorCode, errorInfo);
                    } else {
                        if (sent.getMessageBody() instanceof YWFileMessageBody) {
                            callback.onProgress(100);
                        }
                        callback.onSuccess(sent);
                    }
                }
                if (hook != null) {
                    hook.onMessageLifeFinishSend(sent, state);
                }
                conversation.notifyItemUpdated();
            }
        });
    }

    /** Main thread: a copy of the message lands unread in the receiver's conversation with the sender. */
    private static void receive(Account receiver, String senderId, Message sent) {
        g conversation = receiver.p2p(senderId);
        Message copy = sent.copyForReceiver(conversation.getConversationId());
        conversation.messages().add(copy);
        conversation.setUnreadCount(conversation.a() + 1);
        receiver.list(conversation);
        conversation.notifyItemComing();
        i kit = receiver.session;
        if (kit != null) {
            kit.d().notifyPush(conversation, copy);
            kit.d().notifyConversationsChanged();
            kit.d().notifyUnreadChanged();
        }
    }

    /** Read receipts: the other side's messages are marked read, on both sides. onSuccess(Boolean changed). */
    public static void sendReadReceipts(final a conversation, final List<YWMessage> messages, final IWxCallback callback) {
        post(new Runnable() {
            public void run() {
                boolean changed = false;
                for (YWMessage message : messages) {
                    if (!(message instanceof Message)) {
                        continue;
                    }
                    Message received = (Message) message;
                    if (received.getDirection() != Message.DIRECTION_RECEIVE || received.getMsgReadStatus() == 1) {
                        continue;
                    }
                    received.setMsgReadStatus(1);
                    changed = true;
                    Message origin = received.getOrigin();
                    if (origin != null && origin.getMsgReadStatus() == 0) {
                        origin.setMsgReadStatus(1);
                        a senderConversation = account(origin.getAuthorUserId()).conversation(origin.getConversationId());
                        if (senderConversation != null) {
                            senderConversation.notifyItemUpdated();
                        }
                    }
                }
                if (callback != null) {
                    callback.onSuccess(changed);
                }
            }
        });
    }

    /** Clears the unread count at once; the listeners hear of it on the main thread. */
    public static void markReaded(final a conversation) {
        if (conversation.a() == 0) {
            return;
        }
        conversation.setUnreadCount(0);
        post(new Runnable() {
            public void run() {
                conversationsChanged(conversation.j_2);
                i kit = conversation.j_2.session;
                if (kit != null) {
                    kit.d().notifyUnreadChanged();
                }
            }
        });
    }

    public static void deleteConversation(final a conversation) {
        post(new Runnable() {
            public void run() {
                boolean hadUnread = conversation.a() > 0;
                conversation.j_2.remove(conversation);
                conversationsChanged(conversation.j_2);
                i kit = conversation.j_2.session;
                if (hadUnread && kit != null) {
                    kit.d().notifyUnreadChanged();
                }
            }
        });
    }

    public static void setTop(final a conversation, final boolean top) {
        post(new Runnable() {
            public void run() {
                conversation.setTopTime(top ? System.currentTimeMillis() : 0);
                conversation.j_2.list(conversation);
                conversationsChanged(conversation.j_2);
            }
        });
    }

    /** Main thread: tells the signed-in client of the account that its conversation list changed. */
    public static void conversationsChanged(Account account) {
        i kit = account.session;
        if (kit != null) {
            kit.d().notifyConversationsChanged();
        }
    }
}
