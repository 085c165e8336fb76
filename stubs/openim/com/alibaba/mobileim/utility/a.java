// Stand-in for OpenIM's com.alibaba.mobileim.utility.a: makes long ids ("<app key>:<user id>") and their prefixes.
package com.alibaba.mobileim.utility;

public class a {
    public static String a(String appKey, String userId) {
        return d(appKey) + userId;
    }

    /** The app key of a long-id prefix. */
    public static String b(String prefix) {
        if (prefix == null) {
            return "";
        }
        return prefix.endsWith(":") ? prefix.substring(0, prefix.length() - 1) : prefix;
    }

    /** The long-id prefix of an app key. */
    public static String d(String appKey) {
        return (appKey != null ? appKey : "") + ":";
    }
}
