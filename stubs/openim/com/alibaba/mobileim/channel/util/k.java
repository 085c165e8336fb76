// Stand-in for OpenIM's com.alibaba.mobileim.channel.util.k: usage statistics; with no statistics server the events are logged.
package com.alibaba.mobileim.channel.util;

import java.util.Map;

public class k {
    public static void a(String page, int eventId, boolean success, String arg1, String arg2, String arg3, Map<String, String> args) {
        m.d("IMStats", page + " " + eventId + " " + success + " " + arg1 + " " + arg2 + " " + arg3 + " " + args);
    }
}
