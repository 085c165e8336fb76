// Stand-in for OpenIM's com.alibaba.mobileim.channel.k: the handler the SDK runs its notification work on (the main thread).
package com.alibaba.mobileim.channel;

import android.os.Handler;
import android.os.Looper;

public class k {
    private static k instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized k a() {
        if (instance == null) {
            instance = new k();
        }
        return instance;
    }

    public Handler b() {
        return handler;
    }
}
