package com.m1248.android.mobileim.utility;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;

import com.alibaba.mobileim.aop.BaseAdvice;
import com.m1248.android.kit.utils.ImageUtils;


/**
 * Shapes for chat bitmaps (circles, rounded corners, a grey copy) and facts about picture files.
 * Every shaping method returns a new bitmap and leaves its source alone.
 */
public class BitmapUtils {

    /**
     * The degrees a picture must be turned to stand upright, from its EXIF data, or from the
     * media store's orientation column when only a content uri is given.
     */
    public static int getExifRotation(String path, Context context, Uri uri) {
        if (path != null) {
            return ImageUtils.readPictureDegree(path);
        }
        if (uri != null && context != null) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getInt(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return 0;
    }

    /**
     * The power of two to sample the picture by so that it is no larger than the screen.
     */
    public static int getSampleSize(String path, Context context, Uri uri) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        return ImageProcessor.computeSampleSize(path, width, height);
    }

    /**
     * The chat-bubble thumbnail of a picture being sent: the bitmap scaled to the thumbnail size
     * (further by scale when that is between 0 and 1), kept in cache under path when toCache is
     * true. When the original is sent, the bitmap is kept at its size.
     */
    public static Bitmap createThumbnail(String path, Bitmap bitmap, boolean original, float scale,
                                         BaseAdvice advice, ImageCache2 cache, boolean toCache) {
        Bitmap thumbnail = bitmap;
        if (!original) {
            int[] size = ImageProcessor.getThumbnailSize(bitmap.getWidth(), bitmap.getHeight());
            if (scale > 0 && scale < 1) {
                size[0] = (int) (size[0] * scale);
                size[1] = (int) (size[1] * scale);
            }
            if (size[0] > 0 && size[1] > 0 && (size[0] != bitmap.getWidth() || size[1] != bitmap.getHeight())) {
                thumbnail = Bitmap.createScaledBitmap(bitmap, size[0], size[1], true);
            }
        }
        if (toCache && cache != null) {
            cache.putBitmap(path, thumbnail);
        }
        return thumbnail;
    }

    /**
     * The bitmap scaled to width x height with corners of the given radius.
     */
    public static Bitmap roundCorners(Bitmap bitmap, int width, int height, float radius) {
        return draw(bitmap, width, height, radius);
    }

    /**
     * The centre square of the bitmap as a circle of the given diameter.
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap, int size) {
        return draw(bitmap, size, size, size / 2f);
    }

    /**
     * The centre square of the bitmap at the given size, with corners of the given radius.
     */
    public static Bitmap toCircleBitmapWithRadius(Bitmap bitmap, int size, float radius) {
        return draw(bitmap, size, size, Math.min(radius, size / 2f));
    }

    /**
     * The bitmap with corners of roundRadius, but never rounder than maxRadius.
     */
    public static Bitmap toRoundCornerBitmap(Bitmap bitmap, float maxRadius, int roundRadius) {
        return draw(bitmap, bitmap.getWidth(), bitmap.getHeight(), Math.min(maxRadius, roundRadius));
    }

    /**
     * The bitmap with corners of the given radius: half its width makes a circle.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap, float radius) {
        return draw(bitmap, bitmap.getWidth(), bitmap.getHeight(), radius);
    }

    /**
     * The bitmap with corners of cornerRadius, but never rounder than maxRadius.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap, int maxRadius, float cornerRadius) {
        return draw(bitmap, bitmap.getWidth(), bitmap.getHeight(), Math.min(maxRadius, cornerRadius));
    }

    /**
     * A grey copy of the bitmap, as heads of offline contacts are drawn.
     */
    public static Bitmap deriveBitmap(Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    /**
     * Draws the centre of the bitmap, cut to the aspect of width x height, into a new bitmap of
     * that size whose corners are rounded by radius.
     */
    private static Bitmap draw(Bitmap bitmap, int width, int height, float radius) {
        width = Math.max(1, width);
        height = Math.max(1, height);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF target = new RectF(0, 0, width, height);
        canvas.drawRoundRect(target, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        float scale = Math.min((float) bitmap.getWidth() / width, (float) bitmap.getHeight() / height);
        int cropWidth = (int) (width * scale);
        int cropHeight = (int) (height * scale);
        int left = (bitmap.getWidth() - cropWidth) / 2;
        int top = (bitmap.getHeight() - cropHeight) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + cropWidth, top + cropHeight), target, paint);
        return result;
    }
}
