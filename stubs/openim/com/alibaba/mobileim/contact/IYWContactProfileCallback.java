// Stand-in for OpenIM's com.alibaba.mobileim.contact.IYWContactProfileCallback: the app's own profile source for contacts.
package com.alibaba.mobileim.contact;

public interface IYWContactProfileCallback {
    IYWContact onFetchContactInfo(String userId);
}
