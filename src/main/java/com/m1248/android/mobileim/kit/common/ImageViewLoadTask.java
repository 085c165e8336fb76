/*
 * Delivers a loaded bitmap to every ImageView waiting for the same image. registerView() tags a
 * view with its URL and files it in a static map keyed by the URL plus the online flag. When the
 * task finishes, setBitmapToViews() fills each view whose tag still matches, uses a cached
 * grayscale copy for offline contacts, and removes the view from the waiting set. A view whose tag
 * has moved on to another URL is dropped instead of receiving an outdated picture.
 */
package com.m1248.android.mobileim.kit.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.mobileim.contact.IYWContactWithOnlineInfo;
import com.m1248.android.mobileim.utility.HeadImageCache;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ImageViewLoadTask extends ImageLoadTask {
    /**
     * The key is the URL with the online flag appended, so key abc gives abctrue and abcfalse; the
     * two are kept apart because offline views show a gray image.
     */
    private static Map<String, Set<ImageView>> viewsByKey = new HashMap<String, Set<ImageView>>();

    private boolean online = true;

    /**
     * When set, its online status is read again at delivery time and overrides the flag captured
     * in the constructor.
     */
    private IYWContactWithOnlineInfo contact = null;

    public ImageViewLoadTask(HeadImageCache cache, String url) {
        super(cache, url);
    }

    public ImageViewLoadTask(HeadImageCache cache, String url, int shape) {
        super(cache, url, shape);
    }

    public ImageViewLoadTask(HeadImageCache cache, String url, boolean online, int shape) {
        super(cache, url, shape);
        this.online = online;
    }

    public ImageViewLoadTask(HeadImageCache cache, String url, IYWContactWithOnlineInfo contact,
                             int shape) {
        super(cache, url, shape);
        this.contact = contact;
        // A status of 0 counts as online.
        this.online = contact.getOnlineStatus() == 0;
    }

    public ImageViewLoadTask(HeadImageCache cache, View view, String url, boolean online, int shape) {
        super(cache, url, shape);
        this.online = online;
    }

    public ImageViewLoadTask(HeadImageCache cache, ImageView view, String url, boolean online,
                             int shape, int roundRadius) {
        super(cache, url, shape, roundRadius);
        this.online = online;
    }

    public ImageViewLoadTask(HeadImageCache cache, ImageView view, String url, boolean online,
                             int shape, int roundRadius, int sizeDivisor) {
        super(cache, url, shape, roundRadius, sizeDivisor);
        this.online = online;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Replaces the base behavior; the base onPostExecute() still runs at the end of
        // setBitmapToViews() and releases the loading key.
        setBitmapToViews(bitmap);
    }

    protected void setBitmapToViews(Bitmap bitmap) {
        // The lookup uses the constructor's online flag, so the task must be created with the same
        // flag the views were registered under.
        Set<ImageView> set = (Set<ImageView>) viewsByKey.get(imageKey + online);
        // With a null bitmap nothing is delivered and the waiting views stay registered.
        if (set != null && bitmap != null) {
            Iterator<ImageView> iterator = set.iterator();
            while (iterator.hasNext()) {
                ImageView view = iterator.next();
                // A view whose tag now names another url is dropped from the set.
                if (!(view.getTag() instanceof String)
                        || !TextUtils.equals(imageKey, (String) view.getTag())) {
                    iterator.remove();
                    continue;
                }
                if (view.getTag() instanceof String) {
                    if (TextUtils.equals(imageKey, (String) view.getTag())) {
                        boolean online = this.online;
                        if (contact != null) {
                            online = contact.getOnlineStatus() == 0;
                        }
                        if (!online) {
                            // The gray copy is cached under the key plus _offline, so it is
                            // computed once per image and shared by later offline views.
                            Bitmap offlineBitmap = cache.getBitmap(imageKey + "_offline");
                            if (offlineBitmap == null) {
                                bitmap = toGrayscale(bitmap);
                                cache.putBitmap(imageKey + "_offline", bitmap);
                            } else {
                                bitmap = offlineBitmap;
                            }
                        }
                        if (view instanceof ImageView) {
                            ((ImageView) view).setImageBitmap(bitmap);
                        } else {
                            view.setBackgroundDrawable(new BitmapDrawable(bitmap));
                        }
                        // A filled view leaves the set, so a later load for the same key will not
                        // touch it unless it registers again.
                        iterator.remove();
                        view.invalidate();
                    }
                }
            }
        }
        super.onPostExecute(bitmap);
    }

    /**
     * Returns false when the view was newly added, including the first view for a key, and true
     * when it was already waiting. The tag is set every time, so the latest URL wins for that
     * view.
     */
    public static boolean registerView(String url, boolean online, ImageView view) {
        view.setTag(url);
        Set<ImageView> sets = viewsByKey.get(url + online);
        // An empty set is replaced, as if no view were waiting.
        if (sets == null || sets.isEmpty()) {
            sets = new HashSet<ImageView>();
            sets.add(view);
            viewsByKey.put(url + online, sets);
            return false;
        } else {
            if (!sets.contains(view)) {
                sets.add(view);
                return false;
            }
        }
        return true;
    }

    /**
     * Draws the image into a new ARGB_8888 bitmap of the same size through a color matrix with
     * zero saturation; the original is not recycled. Returns null for null input or when
     * allocation runs out of memory.
     */
    public static Bitmap toGrayscale(Bitmap bmpOriginal) {
        Bitmap bmpGrayscale = null;
        if (bmpOriginal != null) {
            int width, height;
            height = bmpOriginal.getHeight();
            width = bmpOriginal.getWidth();
            try {
                bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                if (bmpGrayscale == null) {
                    return bmpGrayscale;
                }
            } catch (OutOfMemoryError e) {
                return bmpGrayscale;
            }
            Canvas c = new Canvas(bmpGrayscale);
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
            paint.setColorFilter(f);
            c.drawBitmap(bmpOriginal, 0, 0, paint);
        }
        return bmpGrayscale;
    }
}
