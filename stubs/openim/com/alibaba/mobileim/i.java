// Stand-in for OpenIM's com.alibaba.mobileim.i (YWIMKit): one IM client for one account; a second client that signs in to the same account pushes this one off.
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversationManager;
import com.alibaba.mobileim.gingko.presenter.tribe.ITribeManager;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.YWLoginState;

import java.util.ArrayList;
import java.util.List;

public class i {
    private final String userId;
    private final String appKey;
    volatile YWLoginState state = YWLoginState.idle;
    private final YWConversationManager conversations = new YWConversationManager(this);
    private final com.alibaba.mobileim.gingko.presenter.contact.b contactService = new com.alibaba.mobileim.gingko.presenter.contact.b();
    private final List<IYWConnectionListener> connectionListeners = new ArrayList<IYWConnectionListener>();
    private final IYWLoginService loginService = new IYWLoginService() {
        public void login(k param, IWxCallback callback) {
            IMHub.login(i.this, param, callback);
        }

        public void logout(IWxCallback callback) {
            IMHub.logout(i.this, callback);
        }
    };

    public i(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
        IMHub.setAppKey(appKey);
    }

    /** The account's user id. */
    public String a() {
        return userId;
    }

    /** The account's long id (app key prefix + user id). */
    public String b() {
        return com.alibaba.mobileim.utility.a.a(appKey, userId);
    }

    public YWLoginState c() {
        return state;
    }

    public YWConversationManager d() {
        return conversations;
    }

    public IYWConversationService e() {
        return conversations;
    }

    public ITribeManager g() {
        return IMHub.tribes();
    }

    public com.alibaba.mobileim.contact.c i() {
        return IMHub.account(userId).getContactManager();
    }

    public com.alibaba.mobileim.contact.c j() {
        return i();
    }

    /** The file downloader. */
    public com.alibaba.mobileim.channel.d k() {
        return com.alibaba.mobileim.channel.d.c();
    }

    public String s() {
        return appKey;
    }

    public IYWLoginService w() {
        return loginService;
    }

    public com.alibaba.mobileim.gingko.presenter.contact.b x() {
        return contactService;
    }

    public void a(IYWConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void b(IYWConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public void logout(IWxCallback callback) {
        IMHub.logout(this, callback);
    }

    /** Main thread: tells the connection listeners that the connection is gone. */
    void notifyDisconnect(int code, String info) {
        for (IYWConnectionListener listener : new ArrayList<IYWConnectionListener>(connectionListeners)) {
            listener.onDisconnect(code, info);
        }
    }
}
