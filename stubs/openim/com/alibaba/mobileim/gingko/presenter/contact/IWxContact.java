// Stand-in for OpenIM's com.alibaba.mobileim.gingko.presenter.contact.IWxContact: a contact with its profile bookkeeping.
package com.alibaba.mobileim.gingko.presenter.contact;

import com.alibaba.mobileim.contact.IYWContact;

public interface IWxContact extends IYWContact {
    int getOnlineStatus();

    boolean isNeedRequestServer();

    String getLid();

    long getLastUpdateProfile();

    void setLastUpdateProfile(long time);
}
