package com.m1248.android.mobileim.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.util.HashMap;
import java.util.Map;

/**
 * The memory cache of chat images (thumbnails of sent and received pictures), one per directory,
 * keyed by the image's path or url. A key that is a file under the directory and not in memory is
 * read from that file.
 */
public class ImageCache2 implements ImageCache {

    private static final Map<String, ImageCache2> instances = new HashMap<String, ImageCache2>();

    private final String dir;
    private final LruCache<String, Bitmap> cache;

    private ImageCache2(String dir) {
        this.dir = dir;
        // An eighth of the memory the app may use, counted in bytes.
        int size = (int) (Runtime.getRuntime().maxMemory() / 8);
        cache = new LruCache<String, Bitmap>(size) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    public static synchronized ImageCache2 getInstance(Context context, String dir) {
        ImageCache2 instance = instances.get(dir);
        if (instance == null) {
            instance = new ImageCache2(dir);
            instances.put(dir, instance);
        }
        return instance;
    }

    public static ImageCache2 get(Context context, String dir) {
        return getInstance(context, dir);
    }

    @Override
    public Bitmap getBitmap(String key) {
        if (key == null) {
            return null;
        }
        Bitmap bitmap = cache.get(key);
        if (bitmap == null && key.startsWith(dir)) {
            bitmap = BitmapFileUtils.readBitmap(key);
            if (bitmap != null) {
                cache.put(key, bitmap);
            }
        }
        return bitmap;
    }

    @Override
    public void putBitmap(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }

    public void removeBitmap(String key) {
        if (key != null) {
            cache.remove(key);
        }
    }
}
