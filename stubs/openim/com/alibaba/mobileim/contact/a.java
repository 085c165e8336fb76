// Stand-in for OpenIM's com.alibaba.mobileim.contact.a (IYWContactService): looks contacts up and holds the app's profile callbacks.
package com.alibaba.mobileim.contact;

public interface a {
    IYWContact c(String appKey, String userId);

    IYWContact d(String userId, String appKey);

    IYWContactProfileCallback d();

    IYWCrossContactProfileCallback f();
}
