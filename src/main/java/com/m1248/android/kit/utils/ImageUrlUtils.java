package com.m1248.android.kit.utils;

import android.text.TextUtils;

/**
 * Image addresses for the image views: asks the image server for a copy scaled to the size the
 * view shows, and never hands a null to Uri.parse.
 */
public class ImageUrlUtils {
    /**
     * The default avatar image, R.mipmap resource 0x7f030020.
     */
    private static final String PLACEHOLDER = "res:///2130903072";

    public static String ensureNonNull(String url) {
        return url == null ? "" : url;
    }

    /**
     * The avatar at 150x150, or the default avatar when there is none.
     */
    public static String appendOrPlaceholder150(String url) {
        return TextUtils.isEmpty(url) ? PLACEHOLDER : appendSize150x150(url);
    }

    public static String appendSize120x120(String url) {
        return appendSize(url, 120, 120);
    }

    public static String appendSize150x150(String url) {
        return appendSize(url, 150, 150);
    }

    public static String appendSize200x200(String url) {
        return appendSize(url, 200, 200);
    }

    public static String appendSize350x350(String url) {
        return appendSize(url, 350, 350);
    }

    public static String appendSize400x200(String url) {
        return appendSize(url, 400, 200);
    }

    public static String appendSize400x250(String url) {
        return appendSize(url, 400, 250);
    }

    public static String appendSize500x250(String url) {
        return appendSize(url, 500, 250);
    }

    private static String appendSize(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url + (url.contains("?") ? "&" : "?") + "size=" + width + "x" + height;
    }
}
