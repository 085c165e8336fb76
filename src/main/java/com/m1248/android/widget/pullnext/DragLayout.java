/*
 * Shows one of two stacked pages through the layout's own vertical scroll: scroll 0 shows the
 * first page, one page height shows the second. onInterceptTouchEvent watches touches headed for
 * the children and takes over only once a vertical drag points past the end of the current page's
 * scrollable content. onTouchEvent then moves the scroll with the finger, and settle picks the
 * page to rest on and animates there with the Scroller, which computeScroll plays frame by frame.
 * mShowingNext, the page shown or being settled to, is shared by layout, touch handling and
 * settle.
 */
package com.m1248.android.widget.pullnext;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Two pages stacked one above the other, each as tall as this layout. On the first page, pulling
 * up once its content can scroll no further slides the second page in; on the second page,
 * pulling down once its content is back at its top slides the first page back. A pull shorter
 * than a set distance springs back.
 */
public class DragLayout extends ViewGroup {

    /**
     * Told when the second page has been pulled in (onDragNext) and when the first page has been
     * pulled back (onDragPreview).
     */
    public interface ShowNextPageNotifier {
        void onDragNext();

        void onDragPreview();
    }

    /**
     * Milliseconds for the spring-back or page-switch animation.
     */
    private static final int SETTLE_DURATION = 350;

    private final int mTouchSlop;
    /**
     * A pull must pass this many pixels to switch pages; 80dp is 240 pixels at density 3.
     */
    private final int mSwitchDistance;
    private final Scroller mScroller;
    private ShowNextPageNotifier mNotifier;

    /**
     * Set in settle at release, before the animation ends, so it names the target page rather than
     * what is on screen.
     */
    private boolean mShowingNext;
    /**
     * Shared by interception and touch handling; true from the moment this layout owns the drag
     * until the finger lifts.
     */
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    /**
     * Last finger y, used for the step-by-step scroll in onTouchEvent.
     */
    private float mLastY;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mSwitchDistance = (int) (80 * context.getResources().getDisplayMetrics().density);
        mScroller = new Scroller(context);
    }

    public void setNextPageListener(ShowNextPageNotifier notifier) {
        mNotifier = notifier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Each child gets exactly the padded inner size, so a page is always one page height and
        // the scroll range matches getPageHeight.
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child goes directly below the previous one, so the second page starts one page
            // height below the first.
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
        // After a size change the scroll is set to the top of the shown page, since the old offset
        // belongs to the old height; a running settle animation is left alone.
        if (changed && mScroller.isFinished()) {
            scrollTo(0, mShowingNext ? getPageHeight() : 0);
        }
    }

    private int getPageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * Whether view, or a visible descendant under (x, y) in view's coordinates, can still scroll
     * in direction (positive: towards its end).
     */
    private boolean canScroll(View view, int direction, float x, float y) {
        // Direction 1 asks whether the content can still scroll further down, -1 whether it can
        // still scroll up.
        if (ViewCompat.canScrollVertically(view, direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried from last to first, and a child counts only if the point falls
            // inside it.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                // Converts the point into the child's coordinates, adding the parent's own scroll.
                float cx = x + view.getScrollX() - child.getLeft();
                float cy = y + view.getScrollY() - child.getTop();
                if (child.getVisibility() == VISIBLE && cx >= 0 && cx < child.getWidth()
                        && cy >= 0 && cy < child.getHeight() && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With fewer than two pages there is nothing to switch to, so touches pass through.
        if (getChildCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                // A touch during the settle animation is taken at once, so the finger catches the
                // moving page.
                mDragging = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                float dx = ev.getX() - mDownX;
                // Only a clearly vertical move past the touch slop is considered; sideways or
                // small moves stay with the children.
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    View page = getChildAt(mShowingNext ? 1 : 0);
                    // touch point in the page's coordinates
                    float px = ev.getX() + getScrollX() - page.getLeft();
                    float py = ev.getY() + getScrollY() - page.getTop();
                    // On the first page the finger must move up (dy < 0) while the page has no
                    // more content below; on the second, down while the page is at its top.
                    if (!mShowingNext && dy < 0 && !canScroll(page, 1, px, py)) {
                        mDragging = true;
                    } else if (mShowingNext && dy > 0 && !canScroll(page, -1, px, py)) {
                        mDragging = true;
                    }
                    if (mDragging) {
                        // Starting the scroll from here keeps the page from jumping by the slop
                        // distance already travelled.
                        mLastY = ev.getY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        // Once true it stays true through later moves, so interception continues until the finger
        // lifts.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when interception happened at the down itself or no child took the
                // touch; stopping the Scroller freezes any settle where it is.
                mLastY = ev.getY();
                mScroller.forceFinished(true);
                mDragging = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    // Moving the finger up raises the scroll: with scroll 0, last y 500 and new y
                    // 470, y becomes 30. The clamp keeps either page from being pulled past its
                    // edge, and the int cast drops fractions of a pixel.
                    int y = getScrollY() - (int) (ev.getY() - mLastY);
                    mLastY = ev.getY();
                    scrollTo(0, Math.max(0, Math.min(getPageHeight(), y)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    settle();
                }
                return true;
        }
        return true;
    }

    private void settle() {
        int scrollY = getScrollY();
        boolean wasShowingNext = mShowingNext;
        // With a 1800-pixel page and a 240-pixel switch distance, a release at scroll 300 on the
        // first page switches and animates from 300 to 1800. A release at 1650 on the second page
        // is only 150 from its rest, so it springs back to 1800.
        if (!mShowingNext && scrollY > mSwitchDistance) {
            mShowingNext = true;
        } else if (mShowingNext && getPageHeight() - scrollY > mSwitchDistance) {
            mShowingNext = false;
        }
        int target = mShowingNext ? getPageHeight() : 0;
        mScroller.startScroll(0, scrollY, 0, target - scrollY, SETTLE_DURATION);
        ViewCompat.postInvalidateOnAnimation(this);
        // The notifier hears of the switch at release, before the animation has run.
        if (mNotifier != null && wasShowingNext != mShowingNext) {
            if (mShowingNext) {
                mNotifier.onDragNext();
            } else {
                mNotifier.onDragPreview();
            }
        }
    }

    @Override
    public void computeScroll() {
        // Called during each draw; posting another frame keeps the animation going until the
        // Scroller reports it is done.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
