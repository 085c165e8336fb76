// Stand-in for OpenIM's com.alibaba.mobileim.channel.k: the handler the SDK runs its notification work on (the main thread).
package com.alibaba.mobileim.channel;

import android.os.Handler;
import android.os.Looper;

public class k {
    private static k instance;
    private Handler handler;

    public static synchronized k a() {
        if (instance == null) {
            instance = new k();
        }
        return instance;
    }

    /** The handler of the current main looper. */
    public synchronized Handler b() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
