// Stand-in for OpenIM's com.alibaba.mobileim.c (YWAPI): the IM entry point; one client per account, kept for the process.
package com.alibaba.mobileim;

import android.app.Application;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.login.YWLoginState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class c {
    private static final Map<String, i> kits = new LinkedHashMap<String, i>();
    private static final YWConfig config = new YWConfig();
    private static i last;

    /** Turns the SDK's debug logging on or off. */
    public static void a(boolean debug) {
        IMChannel.a_4 = debug;
    }

    public static void a(Application application, String appKey) {
        f.application = application;
        IMHub.setAppKey(appKey);
    }

    public static synchronized i a(String userId, String appKey) {
        i kit = kits.get(userId);
        if (kit == null) {
            kit = new i(userId, appKey);
            kits.put(userId, kit);
            // the SDK signs in again by itself with the stored login that was not logged out
            String password = com.alibaba.mobileim.utility.c.c();
            if (userId != null && userId.equals(com.alibaba.mobileim.utility.c.a()) && password != null) {
                IMHub.login(kit, k.a(userId, password), null);
            }
        }
        last = kit;
        return kit;
    }

    /** The client made last, or one with no account. */
    public static synchronized i a() {
        if (last == null) {
            last = new i("", IMHub.appKey());
        }
        return last;
    }

    /** The clients that are signed in. */
    public static synchronized List<i> c() {
        List<i> signedIn = new ArrayList<i>();
        for (i kit : kits.values()) {
            if (kit.c() == YWLoginState.success) {
                signedIn.add(kit);
            }
        }
        return signedIn;
    }

    public static YWConfig f() {
        return config;
    }

    /** A new process: no clients yet. */
    static synchronized void forgetKits() {
        kits.clear();
        last = null;
    }

    static synchronized List<i> kits() {
        return new ArrayList<i>(kits.values());
    }

}
