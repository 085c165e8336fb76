// Stand-in for OpenIM's com.alibaba.wxlib.thread.WXThreadPoolMgr: runs work off the main thread.
package com.alibaba.wxlib.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WXThreadPoolMgr {
    private static final WXThreadPoolMgr instance = new WXThreadPoolMgr();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static WXThreadPoolMgr getInstance() {
        return instance;
    }

    public void doAsyncRun(Runnable task) {
        executor.execute(task);
    }
}
