// Stand-in for OpenIM's com.alibaba.wxlib.thread.priority.WxDefaultExecutor: runs network work (uploads, sends) off the main thread.
package com.alibaba.wxlib.thread.priority;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class WxDefaultExecutor {
    private static final WxDefaultExecutor instance = new WxDefaultExecutor();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static WxDefaultExecutor getInstance() {
        return instance;
    }

    public Future<?> submitHttp(Runnable task) {
        return executor.submit(task);
    }
}
