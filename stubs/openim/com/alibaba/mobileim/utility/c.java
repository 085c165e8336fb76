// Stand-in for OpenIM's com.alibaba.mobileim.utility.c: the account and password of the last successful login in this process.
package com.alibaba.mobileim.utility;

public class c {
    private static String account;
    private static String password;

    public static synchronized String a() {
        return account;
    }

    public static synchronized String c() {
        return password;
    }

    public static synchronized void remember(String userId, String pwd) {
        account = userId;
        password = pwd;
    }
}
