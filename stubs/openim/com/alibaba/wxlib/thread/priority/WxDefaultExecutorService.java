// Stand-in for OpenIM's com.alibaba.wxlib.thread.priority.WxDefaultExecutorService: the pool for work that may block (image loads).
package com.alibaba.wxlib.thread.priority;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class WxDefaultExecutorService {
    private static final WxDefaultExecutorService instance = new WxDefaultExecutorService();
    private final Executor mayBlock = Executors.newFixedThreadPool(3);

    public static WxDefaultExecutorService getInstance() {
        return instance;
    }

    public Executor getMayBlockThreadPoolExecutor() {
        return mayBlock;
    }
}
