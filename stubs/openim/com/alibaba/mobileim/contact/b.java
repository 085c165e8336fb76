// Stand-in for OpenIM's com.alibaba.mobileim.contact.b (YWContactFactory): makes a contact from a user id and app key.
package com.alibaba.mobileim.contact;

public class b {
    public static IYWContact a(String userId, String appKey) {
        return new YWAppContactImpl(userId, appKey);
    }
}
