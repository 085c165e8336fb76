// Stand-in for OpenIM's com.alibaba.mobileim.channel.f: the channel's settings, among them whether IM notifications are shown.
package com.alibaba.mobileim.channel;

public class f {
    private static final f instance = new f();
    private boolean notify = true;

    public static f b() {
        return instance;
    }

    /** Whether IM notifications are shown. */
    public boolean d() {
        return notify;
    }
}
