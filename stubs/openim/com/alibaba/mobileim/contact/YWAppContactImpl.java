// Stand-in for OpenIM's com.alibaba.mobileim.contact.YWAppContactImpl: a contact made from a user id and app key.
package com.alibaba.mobileim.contact;

import java.io.Serializable;

public class YWAppContactImpl implements IYWContact, Serializable {
    private final String userId;
    private final String appKey;
    private String showName;

    public YWAppContactImpl(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
    }

    public String getUserId() {
        return userId;
    }

    public String getAppKey() {
        return appKey;
    }

    /** A contact made from ids has no avatar. */
    public String getAvatarPath() {
        return null;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }
}
