// Stand-in for OpenIM's com.alibaba.mobileim.lib.model.contact.Contact: a contact's profile as the hub holds it.
package com.alibaba.mobileim.lib.model.contact;

import com.alibaba.mobileim.contact.IYWContactWithOnlineInfo;
import com.alibaba.mobileim.gingko.presenter.contact.IContact;
import com.alibaba.mobileim.gingko.presenter.contact.IWxContact;

import java.io.Serializable;

public class Contact implements IWxContact, IYWContactWithOnlineInfo, IContact, Serializable {
    private final String userId;
    private final String appKey;
    private String userName;
    private String avatarPath;
    private int onlineStatus = 1;
    private int msgRecFlag;
    private long lastUpdateProfile;

    public Contact(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
    }

    public String getUserId() {
        return userId;
    }

    /** The app key given, else the hub's. */
    public String getAppKey() {
        return appKey != null && appKey.length() > 0 ? appKey : com.alibaba.mobileim.IMHub.appKey();
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public String getShowName() {
        return userName != null && userName.length() > 0 ? userName : userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserProfileName() {
        return userName;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public int getMsgRecFlag() {
        return msgRecFlag;
    }

    public boolean isNeedRequestServer() {
        return false;
    }

    public String getLid() {
        return com.alibaba.mobileim.utility.a.a(getAppKey(), userId);
    }

    public long getLastUpdateProfile() {
        return lastUpdateProfile;
    }

    public void setLastUpdateProfile(long time) {
        this.lastUpdateProfile = time;
    }
}
