// Stand-in for OpenIM's com.alibaba.mobileim.gingko.presenter.contact.b (the contact service): contact look-ups and profile-update listeners.
package com.alibaba.mobileim.gingko.presenter.contact;

import com.alibaba.mobileim.IMHub;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;

import java.util.ArrayList;
import java.util.List;

public class b implements com.alibaba.mobileim.contact.a {
    private final List<IContactProfileUpdateListener> listeners = new ArrayList<IContactProfileUpdateListener>();
    private IYWContactProfileCallback profileCallback;
    private IYWCrossContactProfileCallback crossProfileCallback;

    /**
     * Both look-ups here ignore the app key and go by user id alone, unlike OpenIM's contact
     * service, which tells apart users of different app keys who share a user id.
     */
    public IYWContact c(String appKey, String userId) {
        return IMHub.contact(userId);
    }

    public IYWContact d(String userId, String appKey) {
        return IMHub.contact(userId);
    }

    public IYWContactProfileCallback d() {
        return profileCallback;
    }

    public IYWCrossContactProfileCallback f() {
        return crossProfileCallback;
    }

    public void a(IContactProfileUpdateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void b(IContactProfileUpdateListener listener) {
        listeners.remove(listener);
    }

    /** Called by the hub on the main thread when a profile changes. */
    public void notifyProfileUpdate(String userId, String appKey) {
        for (IContactProfileUpdateListener listener : new ArrayList<IContactProfileUpdateListener>(listeners)) {
            listener.onProfileUpdate(userId, appKey);
            listener.onProfileUpdate();
        }
    }
}
