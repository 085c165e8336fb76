// Stand-in for OpenIM's com.alibaba.mobileim.utility.IMLRUMap: a map that drops its least recently used entry past its size.
package com.alibaba.mobileim.utility;

import java.util.LinkedHashMap;
import java.util.Map;

public class IMLRUMap<K, V> extends LinkedHashMap<K, V> {
    private final int maxSize;

    public IMLRUMap(int maxSize) {
        super(16, 0.75f, true);
        this.maxSize = maxSize;
    }

    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }
}
