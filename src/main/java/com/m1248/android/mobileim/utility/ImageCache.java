package com.m1248.android.mobileim.utility;

import android.graphics.Bitmap;

/**
 * Contract for a bitmap cache keyed by image URL.
 */
public interface ImageCache {

    /**
     * 获取图片
     * @param url 图片URL
     */
    Bitmap getBitmap(String url);

    /**
     * 缓存图片
     * @param url 图片URL
     * @param bitmap 图片Bitmap
     */
    void putBitmap(String url, Bitmap bitmap);
}
