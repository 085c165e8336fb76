// Stand-in for OpenIM's com.alibaba.wxlib.util.WXFileTools: file helpers.
package com.alibaba.wxlib.util;

import java.util.Locale;

public class WXFileTools {
    /** A size in bytes as kilobytes below 1 MB, else megabytes ("12.3K", "1.5M"). */
    public static String bytes2KOrM(long bytes) {
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1fK", bytes / 1024f);
        }
        return String.format(Locale.US, "%.1fM", bytes / (1024f * 1024f));
    }
}
