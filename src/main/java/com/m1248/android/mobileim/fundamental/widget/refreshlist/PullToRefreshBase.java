/*
 * Stacks a header strip, at first 0 high, above a subclass-built content view that fills the rest
 * of a vertical layout. Touch handling is split: onInterceptTouchEvent watches for a downward move
 * past the touch slop and takes over the gesture once isReadyForPull holds. onTouchEvent then
 * sizes the header to follow the finger and, on a release past full height, enters the refreshing
 * state and calls the listener. showHeader is the one place that sets header height, label and
 * spinner visibility. Both touch paths share the refreshing flag, which only onRefreshComplete or
 * setStartRefreshingOver clears.
 */
package com.m1248.android.mobileim.fundamental.widget.refreshlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A vertical layout that puts a header above a scrolling view. Pulling the view down while it
 * shows its first item opens the header; letting go once it is fully open starts a refresh, which
 * lasts until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The mode the owner keeps the list in; in both modes a pull from the top refreshes.
     */
    public enum Mode {
        PULL_DOWN_TO_REFRESH, BOTH
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final T refreshableView;
    private final LinearLayout headerView;
    private final ProgressBar headerProgress;
    private final TextView headerText;
    /**
     * 48 dp in pixels: the pull needed for a release to refresh, and the height the header holds
     * while refreshing.
     */
    private final int headerHeight;
    private final int touchSlop;

    private Mode mode = Mode.PULL_DOWN_TO_REFRESH;
    private OnRefreshListener onRefreshListener;
    private String refreshingLabel = "";
    private String releaseLabel = "";
    private boolean showIndicator = true;
    private boolean disableScrollingWhileRefreshing = true;
    private boolean disableRefresh = false;
    private boolean disableLoadingImage = false;
    private boolean refreshing = false;
    private boolean dragging = false;
    /**
     * Y of the ACTION_DOWN that began the current gesture; the pull distance is measured from it.
     */
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // For example, a density of 2.0 gives 96 px.
        headerHeight = (int) (48 * context.getResources().getDisplayMetrics().density);

        headerView = new LinearLayout(context);
        headerView.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerText = new TextView(context);
        headerText.setPadding(headerHeight / 4, 0, 0, 0);
        headerView.addView(headerProgress);
        headerView.addView(headerText);
        // Height 0 hides the header until a pull or a refresh gives it a height.
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        // Called from the base constructor, so a subclass's own fields are not yet initialised
        // when createRefreshableView runs.
        refreshableView = createRefreshableView(context, attrs);
        // Height 0 with weight 1 lets the content take all the space the header leaves.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when the view shows its first item from the top, so a pull opens the header.
     */
    protected abstract boolean isReadyForPull();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        headerText.setVisibility(showIndicator ? VISIBLE : GONE);
    }

    public void setDisableScrollingWhileRefreshing(boolean disable) {
        this.disableScrollingWhileRefreshing = disable;
    }

    public void setRefreshingLabel(String label) {
        this.refreshingLabel = label;
    }

    public void setReleaseLabel(String label) {
        this.releaseLabel = label;
    }

    public void setDisableRefresh(boolean disable) {
        this.disableRefresh = disable;
    }

    public void setDisableLoadingImage(boolean disable) {
        this.disableLoadingImage = disable;
        headerProgress.setVisibility(disable ? GONE : VISIBLE);
    }

    public int getHeaderHeight() {
        // Reports the current, possibly partial, header height rather than the fixed full height.
        return headerView.getLayoutParams().height;
    }

    /**
     * Opens the header in its refreshing state without calling the listener, for a load the
     * caller started itself.
     */
    public void setStartRefreshing() {
        refreshing = true;
        // refreshing is set first so that showHeader shows the progress spinner.
        showHeader(headerHeight, refreshingLabel);
    }

    /**
     * Ends the state that setStartRefreshing began.
     */
    public void setStartRefreshingOver() {
        // Clears only the flag; the header keeps its height until onRefreshComplete closes it.
        refreshing = false;
    }

    /**
     * Ends a refresh.
     *
     * @param scrollToTop moves the view to its first item
     * @param hideHeader  closes the header
     */
    public void onRefreshComplete(boolean scrollToTop, boolean hideHeader) {
        refreshing = false;
        if (hideHeader) {
            // With hideHeader false, the header stays open at its current height while touches are
            // handled again.
            showHeader(0, "");
        }
        if (scrollToTop && refreshableView instanceof AdapterView) {
            ((AdapterView<?>) refreshableView).setSelection(0);
        }
    }

    private void showHeader(int height, String label) {
        headerText.setText(label);
        headerText.setVisibility(showIndicator && label.length() > 0 ? VISIBLE : GONE);
        // The spinner shows only in the refreshing state, so callers must set refreshing before
        // calling showHeader.
        headerProgress.setVisibility(disableLoadingImage || !refreshing ? GONE : VISIBLE);
        headerView.getLayoutParams().height = height;
        // The layout params are changed in place, so the new height takes effect only after this
        // layout pass.
        headerView.requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing with scrolling disabled, every touch is taken from the content,
        // freezing it until the refresh ends.
        if (refreshing && disableScrollingWhileRefreshing) {
            return true;
        }
        // Reaching here while refreshing means scrolling is allowed, so touches pass through to
        // the content.
        if (disableRefresh || refreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getY() - downY > touchSlop && isReadyForPull()) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Returning true once takes the rest of the gesture: the content gets ACTION_CANCEL and
        // later events go to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshing) {
            // Touches are consumed during a refresh only when scrolling is disabled.
            return disableScrollingWhileRefreshing;
        }
        if (disableRefresh) {
            return false;
        }
        if (!dragging) {
            // Reached when the view itself takes no touches, such as an empty list.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downY = event.getY();
                return true;
            }
            // Events are consumed until a downward move beyond the slop from a ready view turns
            // this into a drag.
            if (event.getAction() != MotionEvent.ACTION_MOVE
                    || event.getY() - downY <= touchSlop || !isReadyForPull()) {
                return true;
            }
            dragging = true;
        }
        // The header follows half the finger's travel, up to twice its full height.
        int pulled = (int) Math.max(0, Math.min((event.getY() - downY) / 2, headerHeight * 2));
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // With a headerHeight of 96 px, a 150 px drag gives pulled 75 and no label; 250 px
                // gives 125 and shows releaseLabel; anything past 384 px caps at 192.
                showHeader(pulled, pulled >= headerHeight ? releaseLabel : "");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // ACTION_CANCEL never refreshes, even when pulled past the threshold; the header
                // simply closes.
                if (pulled >= headerHeight && event.getAction() == MotionEvent.ACTION_UP) {
                    // Set before onRefresh so that a listener calling onRefreshComplete at once is
                    // not overwritten afterwards.
                    refreshing = true;
                    showHeader(headerHeight, refreshingLabel);
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                } else {
                    showHeader(0, "");
                }
                break;
            default:
                break;
        }
        // Returns true for every event of the drag so the gesture stays with this layout.
        return true;
    }
}
