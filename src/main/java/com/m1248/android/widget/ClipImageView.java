package com.m1248.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view for cropping a square out of a picture. A square frame sits in the middle with the
 * rest of the view dimmed; the picture under it can be pinched to zoom, dragged and rotated, and
 * always covers the frame. clip() returns the part of the picture inside the frame.
 */
public class ClipImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix mMatrix = new Matrix();
    private final RectF mFrame = new RectF();
    private final Paint mDimPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mDimPath = new Path();
    private final float mFrameMargin;
    private final ScaleGestureDetector mScaleDetector;

    private boolean mInitialized;
    private float mLastX;
    private float mLastY;
    private int mLastPointerCount;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        float density = context.getResources().getDisplayMetrics().density;
        mFrameMargin = 16 * density;
        mDimPaint.setColor(0x99000000);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(1.5f * density);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                }
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                coverFrame();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        mInitialized = false;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float side = Math.min(w, h) - 2 * mFrameMargin;
        mFrame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        mDimPath.reset();
        mDimPath.setFillType(Path.FillType.EVEN_ODD);
        mDimPath.addRect(0, 0, w, h, Path.Direction.CW);
        mDimPath.addRect(mFrame, Path.Direction.CW);
        mInitialized = false;
    }

    /**
     * Fits the picture to cover the frame, centred on it.
     */
    private void initMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null || mFrame.isEmpty() || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        float scale = Math.max(mFrame.width() / dw, mFrame.height() / dh);
        mMatrix.reset();
        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate(mFrame.centerX() - dw * scale / 2, mFrame.centerY() - dh * scale / 2);
        setImageMatrix(mMatrix);
        mInitialized = true;
    }

    private float getScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        // rotation keeps the length of the first column equal to the scale
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    private RectF getImageRect() {
        Drawable drawable = getDrawable();
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        return rect;
    }

    /**
     * Grows the picture if it has become smaller than the frame, then moves it so that it covers
     * the frame.
     */
    private void coverFrame() {
        if (getDrawable() == null) {
            return;
        }
        RectF rect = getImageRect();
        float grow = Math.max(mFrame.width() / rect.width(), mFrame.height() / rect.height());
        if (grow > 1f) {
            mMatrix.postScale(grow, grow, mFrame.centerX(), mFrame.centerY());
            rect = getImageRect();
        }
        float dx = 0;
        float dy = 0;
        if (rect.left > mFrame.left) {
            dx = mFrame.left - rect.left;
        } else if (rect.right < mFrame.right) {
            dx = mFrame.right - rect.right;
        }
        if (rect.top > mFrame.top) {
            dy = mFrame.top - rect.top;
        } else if (rect.bottom < mFrame.bottom) {
            dy = mFrame.bottom - rect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }

    /**
     * Turns the picture clockwise by degrees around the frame's centre.
     */
    public void rotateImage(float degrees) {
        if (getDrawable() == null) {
            return;
        }
        if (!mInitialized) {
            initMatrix();
        }
        mMatrix.postRotate(degrees, mFrame.centerX(), mFrame.centerY());
        coverFrame();
    }

    /**
     * The part of the picture inside the frame, as a square bitmap at the frame's size on screen.
     */
    public Bitmap clip() {
        int side = Math.round(mFrame.width());
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            Canvas canvas = new Canvas(bitmap);
            canvas.translate(-mFrame.left, -mFrame.top);
            canvas.concat(mMatrix);
            drawable.draw(canvas);
        }
        return bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return true;
        }
        mScaleDetector.onTouchEvent(event);
        // the drag follows the centre of all fingers
        float x = 0;
        float y = 0;
        int count = event.getPointerCount();
        int action = event.getActionMasked();
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int used = 0;
        for (int i = 0; i < count; i++) {
            if (i == skip) {
                continue;
            }
            x += event.getX(i);
            y += event.getY(i);
            used++;
        }
        if (used > 0) {
            x /= used;
            y /= used;
        }
        if (used != mLastPointerCount || action == MotionEvent.ACTION_DOWN) {
            mLastX = x;
            mLastY = y;
            mLastPointerCount = used;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            mMatrix.postTranslate(x - mLastX, y - mLastY);
            coverFrame();
            mLastX = x;
            mLastY = y;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mLastPointerCount = 0;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mInitialized) {
            initMatrix();
        }
        super.onDraw(canvas);
        canvas.drawPath(mDimPath, mDimPaint);
        canvas.drawRect(mFrame, mBorderPaint);
    }
}
