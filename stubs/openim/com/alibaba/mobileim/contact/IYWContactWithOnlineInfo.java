// Stand-in for OpenIM's com.alibaba.mobileim.contact.IYWContactWithOnlineInfo: a contact with its online status (0 = online).
package com.alibaba.mobileim.contact;

public interface IYWContactWithOnlineInfo extends IYWContact {
    int getOnlineStatus();
}
