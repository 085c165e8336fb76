package com.m1248.android.mobileim.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * Files of the chat kit: new photo and recording files, and bitmaps read from and written to its
 * directory. Decoding that runs out of memory gives null.
 */
public class BitmapFileUtils {

    /**
     * A new empty file for a photo in dir, or null when external storage is not mounted or the
     * file cannot be made.
     */
    public static File createImageFile(String dir) {
        return createFile(dir, ".jpg");
    }

    /**
     * A new empty file for a voice recording in dir, or null as createImageFile.
     */
    public static File createAudioFile(String dir) {
        return createFile(dir, ".amr");
    }

    private static File createFile(String dir, String suffix) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, UUID.randomUUID().toString() + suffix);
        try {
            return file.createNewFile() ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The file name a downloaded image is kept under: the MD5 of its key in hex.
     */
    public static String getCacheFileName(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes());
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b & 0xff));
            }
            return name.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(key.hashCode());
        }
    }

    public static Bitmap readBitmap(String path) {
        return readSampledBitmap(path, 1);
    }

    /**
     * Decodes the file at 1/sampleSize of its size.
     */
    public static Bitmap readSampledBitmap(String path, int sampleSize) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, sampleSize);
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap decodeFile(String path) {
        return readBitmap(path);
    }

    public static Bitmap decodeBitmap(byte[] data) {
        return decodeSampledBitmap(data, 1);
    }

    public static Bitmap decodeSampledBitmap(byte[] data, int sampleSize) {
        if (data == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, sampleSize);
        try {
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Writes data to dir/name; false when it could not be written.
     */
    public static boolean saveFile(String dir, String name, byte[] data) {
        if (data == null) {
            return false;
        }
        new File(dir).mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, name));
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * Writes the bitmap to dir/name as "PNG" or, for any other format name, JPEG.
     */
    public static boolean saveBitmap(String dir, String name, Bitmap bitmap, String format) {
        if (bitmap == null) {
            return false;
        }
        new File(dir).mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, name));
            if ("PNG".equalsIgnoreCase(format)) {
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            close(out);
        }
    }

    private static void close(FileOutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }
}
