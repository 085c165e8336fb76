// Stand-in for OpenIM's com.alibaba.mobileim.contact.IYWCrossContactProfileCallback: the app's profile source for contacts of any app key.
package com.alibaba.mobileim.contact;

public interface IYWCrossContactProfileCallback {
    IYWContact onFetchContactInfo(String userId, String appKey);
}
