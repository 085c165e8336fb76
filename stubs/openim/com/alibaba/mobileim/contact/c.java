// Stand-in for OpenIM's com.alibaba.mobileim.contact.c (IYWContactManager): an account's contacts, read from the hub.
package com.alibaba.mobileim.contact;

import com.alibaba.mobileim.IMHub;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.presenter.contact.IWxContact;
import com.alibaba.mobileim.lib.presenter.contact.IContactListListener;

import java.util.ArrayList;
import java.util.List;

public class c {
    private final String userId;
    private final List<IContactListListener> listeners = new ArrayList<IContactListListener>();

    public c(String userId) {
        this.userId = userId;
    }

    public IYWContact a(String userId) {
        return IMHub.contact(userId);
    }

    public IWxContact getContact(String userId) {
        return IMHub.contact(userId);
    }

    /** Fetches the profiles of the given users; onSuccess gets the list of contacts. */
    public void d(final List<String> userIds, final IWxCallback callback) {
        final List<IYWContact> contacts = new ArrayList<IYWContact>();
        for (String userId : userIds) {
            contacts.add(IMHub.contact(userId));
        }
        if (callback != null) {
            IMHub.post(new Runnable() {
                public void run() {
                    callback.onSuccess(contacts);
                }
            });
        }
    }

    public com.alibaba.mobileim.gingko.presenter.contact.a.a getContactsCache() {
        return IMHub.account(userId).contactsCache;
    }

    public void a(IContactListListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void b(IContactListListener listener) {
        listeners.remove(listener);
    }

    /** Called by the hub on the main thread when the account's contacts change. */
    public void notifyChange() {
        for (IContactListListener listener : new ArrayList<IContactListListener>(listeners)) {
            listener.onChange(getContactsCache().c().size());
        }
    }
}
