/*
 * Picker wheel drawn entirely by this view: it asks the adapter for item views, lays each one out
 * at the item height and paints them around a middle band, so no item view is attached to the
 * window. The position is mCurrentItem plus a pixel offset; scrollBy turns offset changes into
 * changes of the current item and keeps the offset within about half an item. A drag calls
 * scrollBy straight from the gesture detector. A fling, a tap and the final snap run the Scroller
 * instead, and computeScroll feeds its steps to scrollBy. Change listeners hear each new current
 * item; scroll listeners hear when a movement starts and when the offset is back to zero.
 */
package com.m1248.android.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.m1248.android.widget.wheel.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel. The current item sits in the middle band, the items around it above and
 * below; a drag or fling turns the wheel, and it always comes to rest with an item in the middle.
 * Tapping an item above or below turns the wheel to it.
 */
public class WheelView extends View {

    /**
     * Rows the wheel asks for in onMeasure; a parent with an exact height overrides it.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Milliseconds for a tap's turn and for the snap back to the middle.
     */
    private static final int SNAP_DURATION = 300;
    private static final int[] SHADOW_COLORS = {0xEEFFFFFF, 0x00FFFFFF};

    private AbstractWheelTextAdapter mAdapter;
    private int mCurrentItem;
    private int mVisibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean mCyclic;
    private boolean mDrawShadows = true;
    private Drawable mForeground;
    private GradientDrawable mTopShadow;
    private GradientDrawable mBottomShadow;

    /**
     * 0 means not known yet; getItemHeight fills it from the first item, and setViewAdapter clears
     * it.
     */
    private int mItemHeight;
    /**
     * How far in pixels the items are moved down from their resting place.
     */
    private int mOffset;
    /**
     * True from startScrolling until finishScrolling; computeScroll does nothing while it is
     * false.
     */
    private boolean mScrolling;
    /**
     * Scroller position already applied; every animation here starts at 0, so only the step since
     * the last frame goes to scrollBy.
     */
    private int mLastScrollY;
    private final Scroller mScroller;
    private final GestureDetector mGestureDetector;

    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops a running fling or snap, so the finger catches the wheel.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the last y minus the new y, so negating it moves the items with the
                // finger.
                scrollBy((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                mLastScrollY = 0;
                // Starts at 0 with the fling speed and near-unlimited bounds; the fling ends in
                // computeScroll when a non-cyclic wheel reaches its first or last item, or when
                // the Scroller runs out.
                mScroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                postInvalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mItemHeight > 0) {
                    int distance = (int) e.getY() - getHeight() / 2;
                    // Rounds the distance from the centre to whole items, adding the half item
                    // with the distance's sign because integer division truncates toward zero.
                    // With 100-pixel items in a 500-pixel wheel, a tap at y 420 gives (170 + 50) /
                    // 100 = 2 and a tap at y 80 gives -2. A tap within 50 pixels of the centre
                    // gives 0 and does nothing.
                    int items = (distance + (distance > 0 ? mItemHeight / 2 : -mItemHeight / 2)) / mItemHeight;
                    if (items != 0) {
                        startScrolling();
                        mLastScrollY = 0;
                        // Moving the items up by two rows, less any offset left over, brings the
                        // item two below the middle into the band.
                        mScroller.startScroll(0, 0, 0, -items * mItemHeight - mOffset, SNAP_DURATION);
                        postInvalidate();
                    }
                }
                return true;
            }
        });
    }

    /**
     * The current item is kept (setCurrentItem moves it) and shown as the adapter's current one.
     */
    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        mAdapter = adapter;
        if (adapter != null) {
            adapter.setCurrentIndex(mCurrentItem);
        }
        // The height is measured again from the new adapter's first item on the next measure or
        // draw.
        mItemHeight = 0;
        mOffset = 0;
        mScroller.forceFinished(true);
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Puts the item at index in the middle at once; an index out of range is ignored unless the
     * wheel is cyclic.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!mCyclic) {
                return;
            }
            // Wraps into range from either side: with 10 items, -1 becomes 9 and 12 becomes 2.
            index = ((index % count) + count) % count;
        }
        // Any running turn is dropped so it cannot move the wheel away from the new item.
        mScroller.forceFinished(true);
        mOffset = 0;
        changeCurrent(index);
        invalidate();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public void setDrawShadows(boolean drawShadows) {
        mDrawShadows = drawShadows;
        invalidate();
    }

    /**
     * Drawable laid over the middle band that holds the current item.
     */
    public void setWheelForeground(int resource) {
        mForeground = getContext().getResources().getDrawable(resource);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private void changeCurrent(int index) {
        // Listeners hear only a real change.
        if (index == mCurrentItem) {
            return;
        }
        int old = mCurrentItem;
        mCurrentItem = index;
        // Iterates a copy, so a listener may add another listener during the call.
        for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
            listener.onChanged(this, old, index);
        }
        // listeners may restyle the item views, which are drawn here and not attached anywhere
        invalidate();
    }

    private void startScrolling() {
        // Only the first call of a movement tells the listeners; later calls during that movement
        // do nothing.
        if (!mScrolling) {
            mScrolling = true;
            for (OnWheelScrollListener listener : new ArrayList<>(mScrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (mScrolling) {
            mScrolling = false;
            for (OnWheelScrollListener listener : new ArrayList<>(mScrollingListeners)) {
                listener.onScrollingFinished(this);
            }
            invalidate();
        }
    }

    /**
     * Moves the items down by dy pixels, changing the current item as each one passes the middle.
     * Returns false when a non-cyclic wheel hit its first or last item.
     */
    private boolean scrollBy(int dy) {
        int count = getItemsCount();
        if (count == 0 || mItemHeight == 0) {
            return false;
        }
        mOffset += dy;
        // Java's division and remainder keep the sign of mOffset, so both round toward zero and
        // the rest is then rounded to the nearer item. With 100-pixel items, current item 5 and
        // offset 30, dy 40 gives 70, so shift becomes 1. The target is then 4, and the offset
        // becomes 70 - 100 = -30, drawing item 4 thirty pixels above its rest in the band.
        int shift = mOffset / mItemHeight;
        int rest = mOffset % mItemHeight;
        if (Math.abs(rest) > mItemHeight / 2) {
            shift += rest > 0 ? 1 : -1;
        }
        int target = mCurrentItem - shift;
        boolean inRange = true;
        if (mCyclic) {
            // A cyclic wheel wraps the index and never reports an end.
            target = ((target % count) + count) % count;
            mOffset -= shift * mItemHeight;
        } else if (target < 0 || target >= count) {
            inRange = false;
            // Past either end the wheel stops at rest on that end item and returns false so the
            // caller stops.
            target = target < 0 ? 0 : count - 1;
            mOffset = 0;
        } else {
            mOffset -= shift * mItemHeight;
            // the first item can't move below the middle, nor the last above it
            if ((target == 0 && mOffset > 0) || (target == count - 1 && mOffset < 0)) {
                inRange = false;
                mOffset = 0;
            }
        }
        changeCurrent(target);
        invalidate();
        return inRange;
    }

    @Override
    public void computeScroll() {
        // Nothing runs between movements.
        if (!mScrolling) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();
            // The Scroller's absolute position is turned into a step since the last frame.
            int delta = y - mLastScrollY;
            mLastScrollY = y;
            if (delta != 0 && !scrollBy(delta)) {
                // Stopping here lets a later frame fall through to the snap or finish branch.
                mScroller.forceFinished(true);
            }
            postInvalidate();
        } else if (mOffset != 0) {
            mLastScrollY = 0;
            mScroller.startScroll(0, 0, 0, -mOffset, SNAP_DURATION);
            postInvalidate();
        } else {
            // Offset zero and nothing left to animate: the wheel is at rest on an item.
            finishScrolling();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Still returns true, so the touch stays consumed here even when disabled or empty.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Keeps a scrolling parent from taking over the vertical drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        mGestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // A lift with the Scroller idle means no fling or tap turn is running, so the wheel snaps
        // to the nearest item here; a running fling is left for computeScroll to finish and snap.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mScroller.isFinished()) {
            if (mOffset != 0) {
                startScrolling();
                mLastScrollY = 0;
                mScroller.startScroll(0, 0, 0, -mOffset, SNAP_DURATION);
                postInvalidate();
            } else {
                finishScrolling();
            }
        }
        return true;
    }

    private int getItemHeight() {
        if (mItemHeight == 0 && getItemsCount() > 0) {
            View item = mAdapter.getItem(0);
            ViewGroup.LayoutParams lp = item.getLayoutParams();
            // A fixed height in the first item's layout params is used; otherwise the item's
            // unconstrained measured height. Every item is drawn as tall as the first.
            if (lp != null && lp.height > 0) {
                mItemHeight = lp.height;
            } else {
                item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                mItemHeight = item.getMeasuredHeight();
            }
        }
        // Stays 0 while the adapter is empty or the item measures 0 tall, and is tried again on
        // the next call.
        return mItemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int itemHeight = getItemHeight();
        if (itemHeight == 0) {
            // Placeholder row height of 40dp while no item height is known.
            itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        }
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // With 100-pixel items, 5 visible items and no padding the wheel asks for 500 pixels;
        // resolveSize lets the parent's spec cap or replace that.
        int height = resolveSize(itemHeight * mVisibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int count = getItemsCount();
        int itemHeight = getItemHeight();
        // Top of the middle band where the current item rests.
        int bandTop = (height - itemHeight) / 2;
        if (count > 0 && itemHeight > 0) {
            // Enough rows to fill half the height plus two spare, so rows shifted by the offset
            // still cover both edges: a 500-pixel wheel with 100-pixel items draws i from -4 to 4.
            int half = height / itemHeight / 2 + 2;
            for (int i = -half; i <= half; i++) {
                int index = mCurrentItem + i;
                if (mCyclic) {
                    index = ((index % count) + count) % count;
                } else if (index < 0 || index >= count) {
                    continue;
                }
                View item = mAdapter.getItem(index);
                // Each item view is measured and laid out at the exact row size every frame, since
                // it has no parent that would do this.
                item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
                item.layout(0, 0, width, itemHeight);
                canvas.save();
                // Rows move with mOffset; a positive offset moves them down.
                canvas.translate(0, bandTop + i * itemHeight + mOffset);
                item.draw(canvas);
                canvas.restore();
            }
        }
        // Drawn after the items, so the foreground lies over the band.
        if (mForeground != null && itemHeight > 0) {
            mForeground.setBounds(0, bandTop, width, bandTop + itemHeight);
            mForeground.draw(canvas);
        }
        if (mDrawShadows && itemHeight > 0) {
            // The gradients are made once on the first draw and afterwards only resized.
            if (mTopShadow == null) {
                mTopShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOW_COLORS);
                mBottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, SHADOW_COLORS);
            }
            // The shadows fill the space above and below the band, over the rows outside it.
            mTopShadow.setBounds(0, 0, width, bandTop);
            mTopShadow.draw(canvas);
            mBottomShadow.setBounds(0, bandTop + itemHeight, width, height);
            mBottomShadow.draw(canvas);
        }
    }
}
