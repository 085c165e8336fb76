package com.m1248.android.mobileim.utility;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decoding, resizing and cropping of chat pictures. A chat thumbnail fits in a square of
 * THUMB_MAX_DP with its sides no further apart than MAX_RATIO to 1; a longer picture is cut to
 * that ratio around its centre.
 */
public class ImageProcessor {

    private static final int THUMB_MAX_DP = 120;
    private static final int MAX_RATIO = 3;

    private static int thumbMax() {
        return (int) (THUMB_MAX_DP * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The size a w x h picture is shown at in a chat bubble, or {0, 0} when its size is unknown.
     */
    public static int[] getThumbnailSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            return new int[]{0, 0};
        }
        int[] crop = computeCrop(width, height);
        return new int[]{crop[2], crop[3]};
    }

    /**
     * computeCropRect with the chat thumbnail's bounds.
     */
    public static int[] computeCrop(int width, int height) {
        return computeCropRect(width, height, thumbMax(), thumbMax());
    }

    /**
     * How to make a thumbnail of a w x h picture that fits in maxWidth x maxHeight: the size of
     * the centre part kept (sides at most MAX_RATIO to 1 apart) and the size it is scaled to, as
     * {cropWidth, cropHeight, width, height}. A picture that already fits is kept whole.
     */
    public static int[] computeCropRect(int width, int height, int maxWidth, int maxHeight) {
        int cropWidth = Math.min(width, height * MAX_RATIO);
        int cropHeight = Math.min(height, width * MAX_RATIO);
        float scale = Math.min(1f, Math.min((float) maxWidth / cropWidth, (float) maxHeight / cropHeight));
        int outWidth = Math.max(1, Math.round(cropWidth * scale));
        int outHeight = Math.max(1, Math.round(cropHeight * scale));
        return new int[]{cropWidth, cropHeight, outWidth, outHeight};
    }

    /**
     * Cuts the centre cropWidth x cropHeight part of the bitmap and scales it to width x height.
     * When nothing is to change the bitmap itself is returned. The source is recycled when
     * recycleSource is true and a new bitmap was made.
     */
    public static Bitmap cropBitmap(Bitmap source, int cropWidth, int cropHeight, int width, int height,
                                    boolean recycleSource) {
        if (source == null) {
            return null;
        }
        if (cropWidth == source.getWidth() && cropHeight == source.getHeight()
                && width == cropWidth && height == cropHeight) {
            return source;
        }
        Matrix matrix = new Matrix();
        matrix.setScale((float) width / cropWidth, (float) height / cropHeight);
        Bitmap result;
        try {
            result = Bitmap.createBitmap(source, (source.getWidth() - cropWidth) / 2,
                    (source.getHeight() - cropHeight) / 2, cropWidth, cropHeight, matrix, true);
        } catch (OutOfMemoryError e) {
            return null;
        }
        if (recycleSource && result != source) {
            source.recycle();
        }
        return result;
    }

    /**
     * The power of two to sample the file by so that it fits in maxWidth x maxHeight.
     */
    public static int computeSampleSize(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return sampleSize(options.outWidth, options.outHeight, maxWidth, maxHeight);
    }

    public static int computeSampleSizeFromData(byte[] data, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        return sampleSize(options.outWidth, options.outHeight, maxWidth, maxHeight);
    }

    private static int sampleSize(int width, int height, int maxWidth, int maxHeight) {
        int sample = 1;
        if (maxWidth <= 0 || maxHeight <= 0) {
            return sample;
        }
        while (width / (sample * 2) >= maxWidth || height / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * Decodes the picture at 1/sampleSize, scaled down to fit in maxWidth x maxHeight when
     * limitSize is true, and writes it as a JPEG to outPath. Null when it cannot be decoded.
     */
    public static Bitmap decodeBitmap(String path, int maxWidth, int maxHeight, int sampleSize,
                                      String outPath, boolean limitSize) {
        Bitmap bitmap = BitmapFileUtils.readSampledBitmap(path, sampleSize);
        if (bitmap == null) {
            return null;
        }
        if (limitSize) {
            bitmap = fit(bitmap, maxWidth, maxHeight);
        }
        writeJpeg(bitmap, outPath, limitSize ? 90 : 100);
        return bitmap;
    }

    /**
     * Decodes the picture to fit in width x height, turns it by rotation degrees and writes it as
     * a JPEG to outPath; with limitSize false it keeps its sampled size.
     */
    public static Bitmap loadResized(String path, int width, int height, int rotation, String outPath,
                                     boolean limitSize) {
        Bitmap bitmap = BitmapFileUtils.readSampledBitmap(path, computeSampleSize(path, width, height));
        if (bitmap == null) {
            return null;
        }
        if (limitSize) {
            bitmap = fit(bitmap, width, height);
        }
        if (rotation % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            bitmap = rotated;
        }
        writeJpeg(bitmap, outPath, 90);
        return bitmap;
    }

    /**
     * A thumbnail of the picture at path whose shorter side is about size pixels (thumbSize when
     * size is not given).
     */
    public static Bitmap decodeThumbnail(String path, int size, int thumbSize) {
        int target = size > 0 ? size : thumbSize;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int shorter = Math.min(options.outWidth, options.outHeight);
        return BitmapFileUtils.readSampledBitmap(path, sampleSize(shorter, shorter, target, target));
    }

    private static Bitmap fit(Bitmap bitmap, int maxWidth, int maxHeight) {
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (maxWidth <= 0 || maxHeight <= 0 || scale >= 1f) {
            return bitmap;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    private static void writeJpeg(Bitmap bitmap, String outPath, int quality) {
        if (outPath == null) {
            return;
        }
        File file = new File(outPath);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            file.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
    }
}
