// Stand-in for OpenIM's com.alibaba.mobileim.utility.MemoryManager: memory figures, and caches told to free memory when it runs low.
package com.alibaba.mobileim.utility;

import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryManager {
    private static final MemoryManager instance = new MemoryManager();
    private final Map<String, MemoryManagerListener> listeners = new LinkedHashMap<String, MemoryManagerListener>();

    public interface MemoryManagerListener {
        int onGetMemory();

        void onLowMemory();
    }

    public static MemoryManager a() {
        return instance;
    }

    public synchronized void a(String name, MemoryManagerListener listener) {
        listeners.put(name, listener);
    }

    /** The most memory the VM may use. */
    public static long c() {
        return Runtime.getRuntime().maxMemory();
    }

    /** Memory the VM has taken. */
    public static long e() {
        return Runtime.getRuntime().totalMemory();
    }

    /** Memory in use. */
    public static long f() {
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
    }
}
