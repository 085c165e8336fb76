/*
 * Keeps byte-bounded LRU caches of head bitmaps keyed by URL, one lazily created instance per
 * cache type, plus static default user, tribe and room heads decoded once from resources.
 * getInstance maps the small, medium and large ids to their own instances and any other id to a
 * default instance. Each instance is handed to MemoryManager as a listener: onGetMemory reports
 * its size and onLowMemory empties it. evictAllInstances clears all four caches, and
 * releaseInstances also drops them. The default heads are built under one shared lock with
 * double-checked null tests, and their rounding depends on hasAdvices().
 */
package com.m1248.android.mobileim.utility;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.alibaba.mobileim.aop.AdviceObjectInitUtil;
import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.utility.MemoryManager;
import com.m1248.android.R;
import com.m1248.android.mobileim.cache.PointcutDelegate;

public class HeadImageCache extends PointcutDelegate implements MemoryManager.MemoryManagerListener {

    /**
     * Weighted by bitmap byte size through sizeOf, so the maxSize given to the constructor is a
     * byte budget, not an entry count.
     */
    private LruCache<String, Bitmap> bitmapLru;

    private BaseAdvice advice = AdviceObjectInitUtil.initAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, this);

    /**
     * Cache type ids for getInstance; TYPE_SMALL is private, so outside callers reach the small
     * cache only by passing 1 directly.
     */
    public static final int TYPE_MEDIUM = 2;
    public static final int TYPE_LARGE = 4;
    private static final int TYPE_SMALL = 1;

    /**
     * Changing this with setCacheId alters neither the key string built from it in the constructor
     * nor the static slot that holds this instance.
     */
    private int cacheId;

    public int getCacheId() {
        return cacheId;
    }

    public void setCacheId(int cacheId) {
        this.cacheId = cacheId;
    }

    /**
     * One slot per type, created by the first getInstance for that type and reset to null by
     * releaseInstances.
     */
    private static HeadImageCache instanceSmall;
    private static HeadImageCache instanceMedium;
    private static HeadImageCache instanceLarge;
    private static HeadImageCache instanceDefault;

    private int spareCount;

    /**
     * Shared by every instance; volatile so the unsynchronized null test in the getters sees a
     * bitmap fully published by the thread that set it under LOCK.
     */
    private volatile static Bitmap userHeadRounded;
    private volatile static Bitmap userHeadDerived;
    private volatile static Bitmap tribeHeadRounded;
    private volatile static Bitmap tribeHeadDerived;
    private volatile static Bitmap roomHeadRounded;
    /**
     * Guards creation of the default heads only, separate from the instance monitor used by
     * putBitmap and getBitmap, so building a head does not block cache access.
     */
    private static final Object LOCK = new Object();

    /**
     * 获取BitmapCache单例
     */
    public synchronized static HeadImageCache getInstance(int cacheId) {
        // The class-level synchronization stops two threads from both creating the same type.
        // Example: with a 256 MB max heap, the small, medium and default caches get 268435456 / 32
        // = 8388608 bytes each, and the large cache 16777216.
        switch (cacheId){
            case TYPE_SMALL:
                if (instanceSmall == null) {
                    int maxSize = (int) Runtime.getRuntime().maxMemory() / 32;
                    instanceSmall = new HeadImageCache(maxSize, cacheId);
                }
                return instanceSmall;
            case TYPE_MEDIUM:
                if (instanceMedium == null) {
                    int maxSize = (int) Runtime.getRuntime().maxMemory() / 32;
                    instanceMedium = new HeadImageCache(maxSize, cacheId);
                }
                return instanceMedium;
            case TYPE_LARGE:
                if (instanceLarge == null) {
                    int maxSize = (int) Runtime.getRuntime().maxMemory() / 16;
                    instanceLarge = new HeadImageCache(maxSize, cacheId);
                }
                return instanceLarge;
            default:
                if (instanceDefault == null) {
                    int maxSize = (int) Runtime.getRuntime().maxMemory() / 32;
                    instanceDefault = new HeadImageCache(maxSize, cacheId);
                }
                return instanceDefault;
        }
    }

    /**
     * Empties each existing cache but keeps the instance, so later getInstance calls return the
     * same, now empty object; null slots are skipped.
     */
    public synchronized static void evictAllInstances(){
        if(instanceSmall != null){
            instanceSmall.clearCache();
        }
        if(instanceMedium != null){
            instanceMedium.clearCache();
        }
        if(instanceDefault != null ){
            instanceDefault.clearCache();
        }
        if(instanceLarge != null ){
            instanceLarge.clearCache();
        }
    }

    private HeadImageCache(int maxSize, int cacheId) {
        bitmapLru = new LruCache<String, Bitmap>(maxSize) {

            @SuppressLint("NewApi")
            @Override
            protected int sizeOf(String url, Bitmap value) {
                // getByteCount is only available from API 12, so older devices use row bytes times
                // height, which gives the same total. Example: a 100×100 ARGB_8888 bitmap counts
                // 400 × 100 = 40000 bytes.
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1 ? value
                        .getRowBytes() * value.getHeight() : value.getByteCount();
            }
        };
        //加入内存监测
        MemoryManager.a().a("BitmapCache"+cacheId, this);
        this.cacheId = cacheId;
    }

    /**
     * 缓存图片
     *
     * @param url    图片URL
     * @param bitmap 图片Bitmap
     */
    public synchronized void putBitmap(String url, Bitmap bitmap) {
        // An empty or null URL or a null bitmap is ignored without error. Putting an existing URL
        // replaces its bitmap.
        if (!TextUtils.isEmpty(url) && bitmap != null) {
            bitmapLru.put(url, bitmap);
        }
    }

    /**
     * 获取图片
     *
     * @param url 图片URL
     */
    public synchronized Bitmap getBitmap(String url) {
        // Returns null for an empty URL or a cache miss; a hit also marks the entry most recently
        // used.
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(url)) {
            bitmap = bitmapLru.get(url);
        }
        return bitmap;
    }

    private synchronized void clearCache() {
        bitmapLru.evictAll();
    }


    public Bitmap getUserHead(boolean rounded) {
        // The outer test skips LOCK once both bitmaps exist; the inner tests rebuild only
        // whichever one is still missing.
        if (userHeadRounded == null || userHeadDerived == null) {
            synchronized (LOCK) {
                if (userHeadRounded == null) {
                    Bitmap bm = null;
                    // When countAdvices() is nonzero, its value is used as the resource id instead
                    // of im_head_default.
                    if (this.countAdvices() == 0) {
                        bm = BitmapFactory.decodeResource(
                                com.alibaba.mobileim.f.l()
                                        .getResources(), R.mipmap.im_head_default);
                    } else {
                        bm = BitmapFactory.decodeResource(
                                com.alibaba.mobileim.f.l()
                                        .getResources(), countAdvices());
                    }

                    // If decoding yields null, userHeadRounded stays null and the next call tries
                    // again. The source is recycled after rounding, so this relies on
                    // toRoundBitmap returning a separate bitmap.
                    if (bm != null) {
                        if (hasAdvices()) {
                            // The radius is half the width by integer division, so a 97-px-wide
                            // image gives 48. countThrowAdvices() supplies the extra float
                            // argument.
                            userHeadRounded = BitmapUtils.toRoundBitmap(bm, bm.getWidth() / 2, (float) countThrowAdvices());
                        } else {
                            userHeadRounded = BitmapUtils.toRoundBitmap(bm, (float) (bm.getWidth() / 2));
                        }
                        bm.recycle();
                    }
                }
                // Derived from the rounded head, so it is created only after rounding succeeded;
                // otherwise both stay null and null is returned.
                if (userHeadDerived == null && userHeadRounded != null) {
                    userHeadDerived = BitmapUtils.deriveBitmap(userHeadRounded);
                }
            }
        }
        return rounded ? userHeadRounded : userHeadDerived;
    }

    /**
     * 获取默认的群组头像
     */
    public Bitmap getTribeHead(boolean rounded) {
        // Same double-checked pattern as getUserHead, but it always decodes the fixed tribe
        // resource, with no countAdvices override.
        if (tribeHeadRounded == null || tribeHeadDerived == null) {
            synchronized (LOCK) {
                if (tribeHeadRounded == null) {
                    Bitmap bm = BitmapFactory.decodeResource(
                            com.alibaba.mobileim.f.l()
                                    .getResources(),
                            R.mipmap.im_tribe_head_default);
                    if (bm != null) {
                        if (hasAdvices()) {
                            tribeHeadRounded = BitmapUtils.toRoundBitmap(bm, bm.getWidth() / 2, (float) countThrowAdvices());
                        } else {
                            tribeHeadRounded = BitmapUtils.toRoundBitmap(bm, (float) (bm.getWidth() / 2));
                        }
                        bm.recycle();
                    }
                }
                if (tribeHeadDerived == null && tribeHeadRounded != null) {
                    tribeHeadDerived = BitmapUtils.deriveBitmap(tribeHeadRounded);
                }
            }
        }
        return rounded ? tribeHeadRounded : tribeHeadDerived;
    }


    /**
     * 获取默认的讨论组头像
     */
    public Bitmap getRoomHead() {
        // Rooms have only a rounded variant, so a single null test is enough.
        if (roomHeadRounded == null) {
            synchronized (LOCK) {
                if (roomHeadRounded == null) {
                    Bitmap bm = BitmapFactory.decodeResource(
                            com.alibaba.mobileim.f.l()
                                    .getResources(),
                            R.mipmap.im_room_head_default);
                    if (bm != null) {
                        if (hasAdvices()) {
                            roomHeadRounded = BitmapUtils.toRoundBitmap(bm, bm.getWidth() / 2, (float) countThrowAdvices());
                        } else {
                            roomHeadRounded = BitmapUtils.toRoundBitmap(bm, (float) (bm.getWidth() / 2));
                        }
                        bm.recycle();
                    }
                }
            }
        }
        return roomHeadRounded;
    }

    @Override
    public synchronized int onGetMemory() {
        // The LRU size here is the byte total summed by sizeOf.
        return bitmapLru != null ? bitmapLru.size() : 0;
    }

    @Override
    public synchronized void onLowMemory() {
        // Evicts this instance's entries only; the static default heads stay in place.
        if (bitmapLru != null) {
            bitmapLru.evictAll();
        }
    }

    /**
     * After this, the next getInstance for any type builds a fresh cache. Callers still holding an
     * old instance keep a separate, emptied cache, and the default heads survive.
     */
    public synchronized static void releaseInstances() {
        evictAllInstances();
        HeadImageCache.instanceSmall = null;
        HeadImageCache.instanceMedium = null;
        HeadImageCache.instanceDefault = null;
        HeadImageCache.instanceLarge = null;
    }

}
