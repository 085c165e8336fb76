/*
 * Bitmap version of the image loader: decodes a resource, a file or network bytes, and can
 * subsample the image to fit maxWidth by maxHeight. It can also reshape the image into a circle or
 * round its corners, then stores the result in a HeadImageCache under the image key. Bytes from
 * the network are also saved under the cache name the base class computed, so a later load finds
 * them on disk. Shape, sizes and radii come from the constructors or the chained setters and must
 * be set before execute().
 */
package com.m1248.android.mobileim.kit.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.util.m;
import com.alibaba.mobileim.utility.IMConstants;
import com.m1248.android.mobileim.utility.BitmapFileUtils;
import com.m1248.android.mobileim.utility.BitmapUtils;
import com.m1248.android.mobileim.utility.HeadImageCache;
import com.m1248.android.mobileim.utility.ImageProcessor;

import java.io.File;

/**
 * Load image from a resource, a local file or the network.
 */
public class ImageLoadTask extends BaseImageLoadTask<Bitmap> {
    public static final int SHAPE_NONE = 0;
    public static final int SHAPE_CIRCLE = 1;
    public static final int SHAPE_ROUNDED = 2;

    /**
     * One of the SHAPE_ constants; defaults to SHAPE_NONE, which leaves the bitmap unchanged.
     */
    private int shape;

    /**
     * The bitmap width is divided by this to get the second argument of the rounded-corner helper;
     * it must not be 0 when the shape is rounded.
     */
    private int sizeDivisor = 2;

    private int roundRadius;

    private boolean limitSize;

    private int maxWidth;

    private int maxHeight;

    /**
     * When 0, circles use the helper's own default radius.
     */
    private int circleRadius;

    protected HeadImageCache cache;

    public ImageLoadTask(HeadImageCache cache, String url) {
        super(url);
        this.cache = cache;
    }

    public ImageLoadTask(HeadImageCache cache, String url, int shape) {
        super(url);
        this.cache = cache;
        this.shape = shape;
    }

    public ImageLoadTask(HeadImageCache cache, String url, int shape, int roundRadius) {
        super(url);
        this.cache = cache;
        this.shape = shape;
        this.roundRadius = roundRadius;
    }

    public ImageLoadTask(HeadImageCache cache, String url, int shape, int roundRadius,
                         int sizeDivisor) {
        super(url);
        this.cache = cache;
        this.shape = shape;
        this.roundRadius = roundRadius;
        this.sizeDivisor = sizeDivisor;
    }

    public ImageLoadTask(HeadImageCache cache, String url, boolean circle, int circleRadius) {
        super(url);
        this.cache = cache;
        if (circle) {
            shape = SHAPE_CIRCLE;
        }
        this.circleRadius = circleRadius;
    }

    /**
     * Turns on subsampling to fit maxWidth by maxHeight; the shape stays SHAPE_NONE.
     */
    public ImageLoadTask(HeadImageCache cache, String url, boolean parentAddView, int maxHeight,
                         int maxWidth) {
        super(url);
        limitSize = true;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    protected Bitmap decodeFile(String imageKey, String cachename) {
        return loadBitmap(imageKey, cachename);
    }

    @Override
    protected Bitmap decodeBytes(String imageKey, byte[] data) {
        return loadBitmapFromBytes(imageKey, data);
    }

    protected Bitmap loadBitmap(String imageKey, String cachename) {
        if (TextUtils.isEmpty(imageKey) || TextUtils.isEmpty(cachename)) {
            return null;
        }
        Bitmap bitmap = null;
        // Path under IMConstants.rootPath for the name that loadImage() chose.
        String path = IMConstants.rootPath + File.separator + cachename;
        // Branches on the key that loadImage() stored rather than on the parameter; in the base
        // flow both are the same string.
        if (TextUtils.isDigitsOnly(this.imageKey)) {
            try {
                bitmap = BitmapFactory.decodeResource(com.alibaba.mobileim.f.g(),
                        Integer.valueOf(this.imageKey));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                bitmap = BitmapFileUtils.readBitmap(path);
            } catch (Throwable e) {
                m.e("Throwable", e.getMessage(), e);
            }
        } else if (this.imageKey.startsWith("pic_1_")) {
            bitmap = BitmapFactory.decodeResource(com.alibaba.mobileim.f.g(),
                    com.alibaba.mobileim.f.d("drawable", this.imageKey));
        } else if (limitSize && maxWidth > 0 && maxHeight > 0) {
            // Subsampling is used only when limiting is on and both bounds are positive; otherwise
            // the full image is read.
            int extra = ImageProcessor.computeSampleSize(path, maxWidth, maxHeight);
            bitmap = BitmapFileUtils.readSampledBitmap(path, extra);
        } else {
            bitmap = BitmapFileUtils.readBitmap(path);
        }
        // Shaping happens before caching, so the cache holds the shaped bitmap.
        bitmap = applyShape(bitmap);
        if (bitmap != null) {
            m.i("IMAsyncLoadImageTask", "bitmap isRecycle:" + bitmap.isRecycled());
            if (cache != null) {
                cache.putBitmap(imageKey, bitmap);
            }
        }
        return bitmap;
    }

    protected Bitmap loadBitmapFromBytes(String imageKey, byte[] data) {
        if (TextUtils.isEmpty(imageKey) || data == null) {
            return null;
        }
        Bitmap bitmap;
        if (limitSize && maxWidth > 0 && maxHeight > 0) {
            int extra = ImageProcessor.computeSampleSizeFromData(data, maxWidth, maxHeight);
            bitmap = BitmapFileUtils.decodeSampledBitmap(data, extra);
        } else {
            bitmap = BitmapFileUtils.decodeBitmap(data);
        }
        bitmap = applyShape(bitmap);
        // Hook for subclasses that receives the shaped bitmap and the raw bytes.
        bitmap = postProcess(bitmap, data);
        if (bitmap != null) {
            if (cache != null) {
                cache.putBitmap(imageKey, bitmap);
            }
            // Saved only after a successful decode, so data that cannot be decoded is never
            // written to the cache file.
            BitmapFileUtils.saveFile(IMConstants.rootPath, cacheName, data);
            m.i("IMAsyncLoadImageTask", "bitmap isRecycle:" + bitmap.isRecycled());
        }
        return bitmap;
    }

    /**
     * For the circle and rounded shapes it returns a new bitmap and recycles the input; for
     * SHAPE_NONE or null input, the input comes back untouched. Callers must not use the original
     * after a reshape.
     */
    private Bitmap applyShape(Bitmap bitmap) {
        Bitmap result = bitmap;
        m.d("shape", "shape:" + shape);
        if (result != null) {
            if (shape == SHAPE_CIRCLE) {
                if (circleRadius != 0) {
                    // The original width is passed as the size.
                    result = BitmapUtils.toCircleBitmapWithRadius(result, bitmap.getWidth(), (float) circleRadius);
                } else {
                    result = BitmapUtils.toCircleBitmap(result, bitmap.getWidth());
                }
                bitmap.recycle();
            } else if (shape == SHAPE_ROUNDED) {
                // Integer division: a bitmap 120 pixels wide with sizeDivisor 2 passes 60.0.
                result = BitmapUtils.toRoundCornerBitmap(result, (float) (result.getWidth() / sizeDivisor), roundRadius);
                bitmap.recycle();
            }
        }
        return result;
    }

    protected Bitmap postProcess(Bitmap bitmap, byte[] data) {
        return bitmap;
    }

    /**
     * The setters return this so they can be chained before execute().
     */
    public ImageLoadTask setLimitSize(boolean limitSize) {
        this.limitSize = limitSize;
        return this;
    }

    public ImageLoadTask setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public ImageLoadTask setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public ImageLoadTask setCircleRadius(int circleRadius) {
        this.circleRadius = circleRadius;
        return this;
    }

}
