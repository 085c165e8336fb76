// Stand-in for OpenIM's com.alibaba.mobileim.contact.IYWContact: an IM contact.
package com.alibaba.mobileim.contact;

public interface IYWContact {
    String getUserId();

    String getAppKey();

    String getAvatarPath();

    String getShowName();
}
