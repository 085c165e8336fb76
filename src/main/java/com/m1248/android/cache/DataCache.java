/*
 * Stores objects on disk as Gson JSON in a DiskLruCache of at most 100 MiB, with each key hashed
 * to a hex file name and an optional absolute expiry time per entry. One shared instance opens the
 * cache under the external or internal cache dir, passing the app version code so the library
 * discards entries written by another version. put writes and commits the JSON, then records the
 * expiry in preferences through Application under the same hashed key, and get checks that expiry
 * before reading. IO errors are printed and leave the call without effect or with a null result.
 */
package com.m1248.android.cache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.m1248.android.base.Application;
import com.m1248.android.kit.log.Logger;
import com.m1248.android.kit.utils.DisplayUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DataCache {
    private static DataCache instance;
    private com.jakewharton.disklrucache.DiskLruCache diskLruCache;
    private static final String DEFAULT_SUFFIX = "";
    private static final String DEFAULT_DIR_NAME = "";
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes; beyond this the library evicts least recently used
     * entries.
     */
    private static final long MAX_CACHE_SIZE = 100 * 1024 * 1024;

    public static synchronized DataCache getInstance(Context context) {
        if (instance == null)
            instance = new DataCache(context);
        return instance;
    }

    private DataCache(Context context) {
        try {
            File cacheDir = getDiskCacheDir(context, DEFAULT_DIR_NAME);
            if (!cacheDir.exists())
                cacheDir.mkdirs();
            // A value count of 1 gives each entry a single value, written and read at index 0; if
            // open throws, diskLruCache stays null.
            diskLruCache =com.jakewharton.disklrucache.DiskLruCache.open(cacheDir, DisplayUtils.getVersionCode(), 1, MAX_CACHE_SIZE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void put(String key, Object o) {
        put(key, o, -1);
    }

    // outTimeValue is an absolute expiry time in milliseconds; -1 means the entry never expires
    public void put(String key, Object o, long outTimeValue) {
        if (o != null) {
            String cacheKey = hashKey(key);
            OutputStream out = null;
            try {
                com.jakewharton.disklrucache.DiskLruCache.Editor edit = diskLruCache.edit(cacheKey);
                // The library returns null while another edit of the same key is open, and this
                // write is then dropped.
                if (edit == null)
                    return;
                if (edit != null && o != null) {
                    out = edit.newOutputStream(0);
                    if (out != null) {
                        String content = new Gson().toJson(o);
                        out.write(content.getBytes());
                    }
                    edit.commit();
                    // The expiry is recorded only after a successful commit, and flush writes the
                    // journal so the entry survives a restart.
                    Application.setLongValue(cacheKey,outTimeValue);
                    flush();
                    Logger.debug("", "cache :" + key + " saved!");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (out != null)
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        }
    }

    public <T> T get(String key, Class<T> clazz) {
        T result = null;
        String cacheKey = hashKey(key);
        try {
            long outTimeValue = Application.getLongValue(cacheKey,-1);
            // No stored time reads as -1 and never expires; with expiry 1,000 and now 1,500 this
            // returns null, and the file stays on disk until overwritten, removed or evicted.
            if(outTimeValue != -1 && System.currentTimeMillis() > outTimeValue){
                Logger.debug("", "cache :" + key + " out of time .");
                return null;
            }
            com.jakewharton.disklrucache.DiskLruCache.Snapshot snapShot = diskLruCache.get(cacheKey);
            if (snapShot != null) {
                String content = snapShot.getString(0);
                if (!TextUtils.isEmpty(content)) {
                    Logger.debug("", "found cache:" + key);
                    // A Gson parse error is caught by the generic catch below and yields null.
                    result = new Gson().fromJson(content, clazz);
                }
            }else{
                Logger.debug("", "not found cache. :" + key);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
        return result;
    }

    public boolean remove(String key) {
        key = hashKey(key);
        boolean removed = false;
        try {
            // Removes only the disk entry; the expiry value in preferences stays until a put under
            // the same key overwrites it.
            removed = diskLruCache.remove(key);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return removed;
    }

    public void clear() {
        try {
            // delete closes the cache and removes its files, and reopening on the same directory
            // gives an empty cache; expiry values in preferences are not cleared.
            diskLruCache.delete();
            diskLruCache = com.jakewharton.disklrucache.DiskLruCache.open(diskLruCache.getDirectory(), DisplayUtils.getVersionCode(), 1, MAX_CACHE_SIZE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized long size() {
        return diskLruCache.size();
    }

    private File getDiskCacheDir(Context mContext, String name) {
        String cachePath;
        // External cache is used when storage is mounted or not removable, otherwise the internal
        // cache dir.
        if ("mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable())
            cachePath = mContext.getExternalCacheDir().getPath();
        else
            cachePath = mContext.getCacheDir().getPath();
        return new File(cachePath + File.separator + name);
    }

    private String hashKey(String key) {
        String cacheKey;
        try {
            // Digests the key with the algorithm named by DEFAULT_SUFFIX and hex-encodes it; if
            // that algorithm is unavailable, the decimal hashCode of the key is used instead.
            final MessageDigest digest = MessageDigest.getInstance(DEFAULT_SUFFIX);
            digest.update(key.getBytes());
            cacheKey = bytesToHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    private void flush() {
        if (diskLruCache != null) {
            try {
                diskLruCache.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // 0xFF & turns a signed byte into 0–255, so byte -1 gives "ff", while byte 10 gives
            // "a", padded to "0a" so each byte takes two characters.
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1)
                sb.append('0');
            sb.append(hex);
        }
        return sb.toString();
    }
}
