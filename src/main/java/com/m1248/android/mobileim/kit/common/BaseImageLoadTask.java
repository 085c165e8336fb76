/*
 * Base for background image loads keyed by a single string and decoded into a type T that the
 * subclass chooses. loadImage() tries sources in order: an all-digits key, a key with the pic_1_
 * prefix, files under IMConstants.rootPath when external storage is mounted, and finally a network
 * fetch for valid URLs. Each hit goes to decodeFile() or decodeBytes(). A static set of keys that
 * are loading, filled by tryStartLoading() and emptied in onPostExecute(), lets callers avoid
 * starting a second load for the same key.
 */
package com.m1248.android.mobileim.kit.common;

import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.l;
import com.alibaba.mobileim.utility.IMConstants;
import com.m1248.android.mobileim.utility.BitmapFileUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public abstract class BaseImageLoadTask<T> extends AsyncTask<String, Integer, T> implements
        IWxCallback {
    private static final String TAG = BaseImageLoadTask.class.getSimpleName();

    /**
     * Shared by every task; holds the keys whose load has started but has not yet posted its
     * result.
     */
    protected static Set<String> loadingUrls = new HashSet<String>(8);

    protected static int maxConcurrent = 10;

    protected String url;

    /**
     * Set in loadImage() from the execute() argument, not from the constructor's url; subclasses
     * use it to name cache entries and to match views.
     */
    public String imageKey;

    protected int sizeHint;

    protected String cacheName;

    public BaseImageLoadTask(String url) {
        this.url = url;
    }

    @Override
    protected T doInBackground(String... params) {
        return loadImage(params);
    }

    @Override
    protected void onPostExecute(T result) {
        super.onPostExecute(result);
        // Frees the key so a later tryStartLoading() for it returns false again; subclasses that
        // override this must call super.
        loadingUrls.remove(imageKey);
    }

    /**
     * Loads the image from a resource, a local file or the network
     *
     * @param params links
     * @return the loaded image
     */
    protected T loadImage(String... params) {
        // Exactly one key is expected; anything else yields null.
        if (params == null || params.length != 1) {
            return null;
        }
        T bitmap = null;
        imageKey = params[0];

        if (TextUtils.isDigitsOnly(imageKey)) {
            T result = decodeFile(imageKey, imageKey);
            // Null, or a value equal to false, counts as a miss, so T may be Boolean; the next
            // source is then tried.
            if (result != null && !result.equals(false)) {
                return result;
            }
        }
        if (imageKey.startsWith("pic_1_")) {
            // Decoded here only when the lookup returns a positive value; otherwise a key with
            // this prefix falls through to the file search.
            if (com.alibaba.mobileim.f.d("drawable", imageKey) > 0) {
                T result = decodeFile(imageKey, imageKey);
                if (result != null && !result.equals(false)) {
                    return result;
                }
            }
        }
        String filename = l.d(imageKey);
        cacheName = l.c(imageKey);
        String cachename = BitmapFileUtils.getCacheFileName(imageKey);

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // Look for the file under its own name first, then under its cache file name
            File file = new File(IMConstants.rootPath, filename);
            if (file.exists()) {
                cachename = filename;
            } else {
                file = new File(IMConstants.rootPath, cachename);
            }

            // Fall back to cacheName when neither file exists
            if (!file.exists()) {
                cachename = this.cacheName;
            }

            T result = decodeFile(imageKey, cachename);
            if (result != null && !result.equals(false)) {
                return result;
            }
        }

        if (URLUtil.isValidUrl(imageKey) && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // This task is passed as the callback argument; only non-empty data is decoded,
            // otherwise the result stays null.
            byte[] data = com.alibaba.mobileim.channel.d.c()
                    .a((com.alibaba.mobileim.channel.c) null, imageKey,
                            "ISV", this);
            if (data != null && data.length > 0) {
                bitmap = decodeBytes(imageKey, data);
            }
        }
        return bitmap;
    }

    protected abstract T decodeFile(String imageKey, String cachename);

    protected abstract T decodeBytes(String imageKey, byte[] data);

    /**
     * Returns true when the key is already loading, so the caller should not start another task;
     * otherwise it marks the key as loading and returns false. The key should equal the one later
     * passed to execute(), since onPostExecute() removes that one.
     */
    public static boolean tryStartLoading(String url) {
        if (loadingUrls.contains(url)) {
            return true;
        }
        loadingUrls.add(url);
        return false;
    }

    @Override
    public void onSuccess(Object... arg0) {

    }

    @Override
    public void onError(int code, String info) {

    }

    /**
     * Forwards the value to publishProgress(), which delivers it to onProgressUpdate() on the UI
     * thread.
     */
    @Override
    public void onProgress(int i) {
        publishProgress(i);
    }
}
