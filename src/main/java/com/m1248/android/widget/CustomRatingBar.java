/*
 * Draws a row of star images that shows a score and, unless set to display only, lets the user
 * pick a score by touching or dragging. Constructors that get an AttributeSet read XML attributes
 * first, then build one weighted ImageView per star. Each redraw sets every star to on, half or
 * off. The bar intercepts all touches from its stars and turns the touch position into a score.
 * The star under the finger is scaled up while pressed, and the callback hears about each new
 * score.
 */
package com.m1248.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.m1248.android.R;
import com.m1248.android.kit.utils.DisplayUtils;

/**
 * Rating bar implementation.
 * Supports custom max score (maximum number of stars), current score, filled/empty stars
 * and half stars.
 */
public class CustomRatingBar extends LinearLayout {

    public IRatingBarCallbacks getOnScoreChanged() {
        return onScoreChanged;
    }

    public void setOnScoreChanged(IRatingBarCallbacks onScoreChanged) {
        this.onScoreChanged = onScoreChanged;
    }

    /**
     * Optional listener, told each time a touch changes the score.
     */
    private IRatingBarCallbacks onScoreChanged;



    /* attribute fields */
    private int mMaxStars = 5;
    private float mCurrentScore = 2.5f;
    private int mStarOnResource = R.mipmap.ic_star_red;
    private int mStarOffResource = R.mipmap.ic_star_gray;
    private int mStarHalfResource = R.mipmap.ic_star_gray;
    private float mStarPadding = 8;
    private boolean mHalfStars = true;
    /**
     * whether touch input is ignored (display only)
     */
    private boolean mOnlyForDisplay;

    /* views */
    private ImageView[] mStarsViews;

    public CustomRatingBar(Context context) {
        super(context);
        init();
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Get the XML attributes
        initializeAttributes(attrs, context);
        // Attributes are read before init because mMaxStars sizes the star array, and the padding
        // and off image are applied as each star is created.
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CustomRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Get the XML attributes
        initializeAttributes(attrs, context);
        init();
    }

    private void initializeAttributes(AttributeSet attrs, Context context) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomRatingBar);

        // Loops only over attributes actually set in XML, so any left out keep their field
        // defaults.
        final int N = typedArray.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int index = typedArray.getIndex(i);

            // indices into R.styleable.CustomRatingBar
            if (index == 0) {
                mMaxStars = typedArray.getInt(index, 5);
            } else if (index == 1) {
                mCurrentScore = typedArray.getFloat(index, 2.5f);
            } else if (index == 2) {
                mStarOffResource = typedArray.getResourceId(index,
                        android.R.drawable.star_off);
            } else if (index == 3) {
                mStarOnResource = typedArray.getResourceId(index,
                        android.R.drawable.star_on);
            } else if (index == 4) {
                mStarHalfResource = typedArray.getResourceId(index,
                        android.R.drawable.star_on);
            } else if (index == 5) {
                mStarPadding = typedArray.getDimension(index, DisplayUtils.dpToPx(8f));
            } else if (index == 6) {
                mOnlyForDisplay = typedArray.getBoolean(index, false);
            } else if (index == 7) {
                mHalfStars = typedArray.getBoolean(index, true);
            }
        }

        // Returns the TypedArray to the framework once all values are copied out.
        typedArray.recycle();
    }

    public float getScore() {
        return mCurrentScore;
    }

    public void setScore(float score) {
        // Rounds to the nearest half: 3.3 becomes round(6.6) / 2 = 3.5. Without half stars, that
        // is rounded again to 4.
        mCurrentScore = (float) (Math.round(score * 2) / 2.0f);
        if (!mHalfStars) {
            mCurrentScore = (float) Math.round(mCurrentScore);
        }
        refreshStars();
    }

    public void setScrollToSelect(boolean scrollToSelect) {
        mOnlyForDisplay = !scrollToSelect;
    }

    void init() {
        mStarsViews = new ImageView[mMaxStars];
        for (int i = 0; i < mMaxStars; i++) {
            ImageView v = createStar();
            addView(v);
            mStarsViews[i] = v;
        }

        refreshStars();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Always takes the touch stream from the star children, so onTouchEvent below sees every
        // gesture on the bar.
        return true;
    }

    // 手指按下的时候的X坐标
    private double mLastX;
    /**
     * Index of the star currently scaled up; set to -1 when a gesture ends.
     */
    private int mLastStarId;

    /**
     * Get score for the touch position.
     * Touching right edge selects 5 (or whatever value is set as maximum stars).
     *
     * @param touchPosX X position of the touch
     * @return score
     */
    private float getScoreForPosition(float touchPosX) {
        float score;
        if(mHalfStars) {
            // With half stars, the width is cut into three slots per star and the result is
            // rounded to halves. For width 300 and 5 stars, each slot is 20 px. A touch at x 110
            // gives 110 / 20 / 3 * 2 = 3.67, which rounds to 4 and halves to 2.0.
            score = (float) (Math.round(touchPosX / ((float) getWidth() / (mMaxStars * 3.0f)) / 3.0f * 2.0f) / 2.0f);
        } else {
            // Otherwise the touch is rounded to whole star widths: x 110 over 60 px stars gives
            // 1.83, so 2.
            score = Math.round(touchPosX / ((float) getWidth() / (float)mMaxStars));
            if (score < 0.0f) {
                score = 1.0f;
            }
        }
        return score;
    }

    private int getImageForScore(float touchPosX) {
        int i = -1;
        if (touchPosX > 0.0f) {
            // Maps a score to the index of the star it ends on: 2.5 rounds to 3, giving index 2. A
            // score of 0 gives -1.
            i = Math.round(touchPosX) - 1;
        }

        return i;
    }

    private void refreshStars() {
        // The half image is allowed for any nonzero multiple of 0.5, but a whole score never shows
        // it, because the next star fails the i - 0.5 test. For 3.5 out of 5, stars 1 to 3 are on,
        // star 4 is half since 3.5 <= 3.5, and star 5 is off.
        boolean showHalfStar = mCurrentScore != 0.0f && mCurrentScore % 0.5 == 0 && mHalfStars;
        for (int i = 1; i <= mMaxStars; i++) {
            if (i <= mCurrentScore) {
                mStarsViews[i - 1].setImageResource(mStarOnResource);
            } else if(showHalfStar && ((double)i - 0.5) <= mCurrentScore) {
                mStarsViews[i - 1].setImageResource(mStarHalfResource);
            } else {
                mStarsViews[i - 1].setImageResource(mStarOffResource);
            }
        }
    }

    private ImageView createStar() {
        ImageView view = new ImageView(getContext());

        // Equal weight with MATCH_PARENT gives every star the same share of the bar's width.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.weight = 1.0f;
        view.setPadding((int) (mStarPadding), 0, (int) (mStarPadding), 0);
        view.setAdjustViewBounds(true);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setLayoutParams(lp);
        view.setImageResource(mStarOffResource);
        return view;
    }

    private ImageView getImageView(int id) {
        ImageView imageView = null;
        try {
            // Out-of-range ids, such as -1 for a score of 0, yield null, and the animation helpers
            // skip null.
            imageView = mStarsViews[id];
        } catch (Exception e) {
        }
        return imageView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Display-only bars ignore the gesture but still return true, so the touch is consumed.
        if(!mOnlyForDisplay) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mLastX = event.getX();
                    float lastScore = mCurrentScore;
                    mCurrentScore = getScoreForPosition(event.getX());
                    ImageView view = getImageView(getImageForScore(mCurrentScore));
                    animateStarPressed(view);
                    mLastStarId = getImageForScore(mCurrentScore);
                    // The redraw and callback run only when the score changes, so a tap on the
                    // current score just animates its star.
                    if (lastScore != mCurrentScore) {
                        refreshStars();
                        if (onScoreChanged != null)
                            onScoreChanged.scoreChanged(mCurrentScore);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // After more than 50 px of horizontal drift, parents are asked to stop
                    // intercepting, so a scrolling container does not take over the drag.
                    if (Math.abs(event.getX() - mLastX) > 50) {
                        requestDisallowInterceptTouchEvent(true);
                    }
                    lastScore = mCurrentScore;
                    mCurrentScore = getScoreForPosition(event.getX());
                    if (lastScore != mCurrentScore) {
                        animateStarRelease(getImageView(mLastStarId));
                        animateStarPressed(getImageView(getImageForScore(mCurrentScore)));
                        mLastStarId = getImageForScore(mCurrentScore);
                        refreshStars();
                        if (onScoreChanged != null)
                            onScoreChanged.scoreChanged(mCurrentScore);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Shrinks the last pressed star back to normal size when the gesture ends or
                    // is cancelled.
                    animateStarRelease(getImageView(mLastStarId));
                    mLastStarId = -1;
                    break;
            }
        }
        return true;
    }

    private void animateStarPressed(ImageView view) {
        if (view != null) {
            ViewCompat.animate(view).
                    scaleX(1.2f).
                    scaleY(1.2f).
                    setDuration(100).
                    start();
        }
    }

    private void animateStarRelease(ImageView view) {
        if (view != null) {
            ViewCompat.animate(view).
                    scaleX(1.0f).
                    scaleY(1.0f).
                    setDuration(100).
                    start();
        }
    }

    public boolean isHalfStars() {
        return mHalfStars;
    }

    public void setHalfStars(boolean mHalfStars) {
        // Only stores the flag; the stars follow it at the next setScore or touch.
        this.mHalfStars = mHalfStars;
    }

    public interface IRatingBarCallbacks {
        void scoreChanged(float score);
    }

}
