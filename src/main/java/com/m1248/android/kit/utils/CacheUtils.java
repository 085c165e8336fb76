/*
 * Walks the app's internal and external cache directories recursively. It either sums the file
 * sizes into a short readable string or deletes everything below the two directories. A null
 * external cache directory counts as zero bytes and is skipped when clearing.
 */
package com.m1248.android.kit.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache: its internal and external cache directories (downloaded images, cached pages).
 */
public class CacheUtils {

    /**
     * The size of both cache directories, as "0K", "512.0K", "1.5M" or "1.2G".
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        size += getFolderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    /**
     * Deletes everything inside both cache directories, keeping the directories themselves.
     */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        // A null or missing path adds nothing, so an absent external cache adds zero.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for a directory it cannot read, which then counts as empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Directories are emptied first, because File.delete removes a directory only when
                // it is empty.
                if (child.isDirectory()) {
                    deleteContents(child);
                }
                // A failed delete is ignored, and that file stays counted by getTotalCacheSize.
                child.delete();
            }
        }
    }

    private static String formatSize(long bytes) {
        double kb = bytes / 1024d;
        // Anything under 1024 bytes shows as "0K"; 1536 bytes gives "1.5K" and 1572864 gives
        // "1.5M".
        if (kb < 1) {
            return "0K";
        }
        if (kb < 1024) {
            // Locale.US keeps the decimal separator a dot whatever the device language.
            return String.format(Locale.US, "%.1fK", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.1fM", mb);
        }
        return String.format(Locale.US, "%.1fG", mb / 1024);
    }
}
