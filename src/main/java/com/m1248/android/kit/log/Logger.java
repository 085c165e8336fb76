/*
 * Every overload ends in one of three two-argument methods, with "m1248" as the tag when none is
 * given. Only debug checks the build flag; info and error write unconditionally.
 */
package com.m1248.android.kit.log;

import android.util.Log;

import com.m1248.android.AppBuildConfig;

/**
 * The app's log. Debug output (log, debug, logMessage, logWithTag) is written only in debug
 * builds; info and error always.
 */
public class Logger {
    private static final String TAG = "m1248";

    public static void log(String msg) {
        debug(TAG, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logMessage(String msg) {
        debug(TAG, msg);
    }

    public static void logWithTag(String tag, String msg) {
        debug(tag, msg);
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (AppBuildConfig.DEBUG) {
            // String.valueOf logs a null message as the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
