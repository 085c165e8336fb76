// Stand-in for OpenIM's com.alibaba.mobileim.channel.IMChannel: the channel's debug flag, app type and context.
package com.alibaba.mobileim.channel;

import android.content.Context;

public class IMChannel {
    /** Debug logging on. */
    public static boolean a_4;

    /** The app type: an OpenIM app (constant.b.b_2.n). */
    public static int l() {
        return com.alibaba.mobileim.channel.constant.b.b_2.n;
    }

    public static Context e() {
        return com.alibaba.mobileim.f.l();
    }
}
