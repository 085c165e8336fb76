/*
 * Shows a Fresco photo fitted and centred in the view, then zooms and pans it with one Matrix that
 * onDraw applies over the drawee's own drawing. Touches feed a pinch detector and a gesture
 * detector. Each handler changes the matrix and then calls fitBounds, which measures the photo's
 * drawn rectangle with getDisplayRect and shifts it back into place. The photo size must be passed
 * to update once it is known; until then the whole view counts as the photo.
 */
package com.m1248.android.widget.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Fresco drawee that shows its photo fitted in the view and lets the user zoom it: pinch to
 * zoom between 1x and 3x, drag a zoomed photo, double tap to zoom in to 2x or back to 1x. A
 * horizontal drag that can't move the photo any further is left to the parent (a ViewPager).
 */
public class PhotoDraweeView extends SimpleDraweeView {

    /**
     * Zoom bounds as factors of the fitted size: a pinch is clamped to MIN and MAX, and a double
     * tap goes to MID.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    /**
     * Zoom and pan on top of the fitted drawing; the identity matrix means 1x, centred.
     */
    private final Matrix mMatrix = new Matrix();
    /**
     * Reused by every getDisplayRect call, so its contents change with the next call.
     */
    private final RectF mRect = new RectF();
    /**
     * -1 until update gives the photo size; until then getDisplayRect uses the whole view.
     */
    private int mImageWidth = -1;
    private int mImageHeight = -1;
    private OnPhotoTapListener mPhotoTapListener;

    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public PhotoDraweeView(Context context) {
        this(context, null);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Has to match getDisplayRect, which works out the photo's place with the same
        // fit-and-centre rule.
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Limits the factor so the zoom ends exactly at a bound: at 2.5x a factor of 1.5
                // would give 3.75x, so it becomes 3 / 2.5 = 1.2 and the zoom stops at 3x.
                if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                } else if (scale * factor < MIN_SCALE) {
                    factor = MIN_SCALE / scale;
                }
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fitBounds();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // While a pinch is running, finger moves belong to the zoom, not to a pan.
                if (mScaleDetector.isInProgress()) {
                    return false;
                }
                // Copied because getDisplayRect returns the same shared RectF, which the next call
                // overwrites.
                RectF before = new RectF(getDisplayRect());
                // distanceX and distanceY are the last position minus the new one, so they are
                // negated to move the photo with the finger.
                mMatrix.postTranslate(-distanceX, -distanceY);
                fitBounds();
                RectF after = getDisplayRect();
                // After fitBounds, a left edge that moved less than a pixel means the photo could
                // not move sideways, because it fits the width or sits at an edge.
                boolean movedX = Math.abs(after.left - before.left) >= 1f;
                ViewParent parent = getParent();
                if (parent != null && !movedX && Math.abs(distanceX) > Math.abs(distanceY)) {
                    // Undoes the request made on touch down, so a parent pager can take over the
                    // mostly horizontal drag.
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2x zooms to exactly 2x around the tap, e.g. from 1.5x by a factor of 2 /
                // 1.5 ≈ 1.33; at 2x or more the reset goes back to the fitted 1x.
                if (getScale() < MID_SCALE) {
                    float factor = MID_SCALE / getScale();
                    mMatrix.postScale(factor, factor, e.getX(), e.getY());
                } else {
                    mMatrix.reset();
                }
                fitBounds();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mPhotoTapListener != null) {
                    RectF rect = getDisplayRect();
                    // Position as a fraction of the drawn photo: with the photo drawn from left
                    // 100 and 400 wide, a tap at x 300 gives 0.5; a zero-size rectangle gives 0.
                    float x = rect.width() > 0 ? (e.getX() - rect.left) / rect.width() : 0;
                    float y = rect.height() > 0 ? (e.getY() - rect.top) / rect.height() : 0;
                    mPhotoTapListener.onPhotoTap(PhotoDraweeView.this, x, y);
                }
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    /**
     * Gives the size of the loaded photo, so that zoom and drag keep to its edges; the zoom goes
     * back to 1x.
     */
    public void update(int imageWidth, int imageHeight) {
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
        // Drops any zoom and pan, which were made against the previous photo.
        mMatrix.reset();
        invalidate();
    }

    /**
     * Every scale here is uniform and nothing rotates, so the x scale is the zoom factor.
     */
    private float getScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Where the photo is drawn, zoom included; the whole view while the photo size is unknown.
     */
    private RectF getDisplayRect() {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        if (mImageWidth > 0 && mImageHeight > 0 && viewWidth > 0 && viewHeight > 0) {
            // A 2000×1000 photo in a 1080×1920 view fits at 0.54, giving 1080×540, placed from top
            // 690 to 1230.
            float fit = Math.min(viewWidth / mImageWidth, viewHeight / mImageHeight);
            float w = mImageWidth * fit;
            float h = mImageHeight * fit;
            mRect.set((viewWidth - w) / 2, (viewHeight - h) / 2, (viewWidth + w) / 2, (viewHeight + h) / 2);
        } else {
            mRect.set(0, 0, viewWidth, viewHeight);
        }
        // Applies the zoom and pan to the fitted rectangle.
        mMatrix.mapRect(mRect);
        return mRect;
    }

    /**
     * Centres the photo on an axis where it is smaller than the view, and otherwise keeps its
     * edges from coming inside the view.
     */
    private void fitBounds() {
        RectF rect = getDisplayRect();
        float dx = 0;
        float dy = 0;
        // With a 1080-wide view, a 2160-wide photo whose left edge is at 50 moves by -50, while a
        // 540-wide photo is centred at left 270 wherever it was.
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        // Applied after the gesture's own change, so it corrects whatever that change did.
        mMatrix.postTranslate(dx, dy);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keeps a parent such as a ViewPager from stealing the gesture; onScroll hands a blocked
        // horizontal drag back.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Both detectors get every event, so a pinch and a drag can share one gesture; returning
        // true keeps the rest of the gesture coming here.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        // The matrix wraps the drawee's drawing; restoring to the saved count leaves the canvas as
        // it was for later drawing.
        canvas.concat(mMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
