/*
 * Callback contract through which a swipeable list reports item opening and closing, clicks on
 * front or back views, moves, dismissals, reaching the first or last item, and choice-mode changes
 * to its user.
 */
package com.m1248.android.widget.swipe;

public interface SwipeListViewListener {
	
	public int onChangeSwipeMode(int reason);
	
    void onStartOpen(int position, int action, boolean right);

    void onStartClose(int position, boolean right);

    void onClickFrontView(int position);

    void onClickBackView(int position);

    void onOpened(int position, boolean toRight);

    void onClosed(int position, boolean fromRight);

    void onListChanged();

    void onMove(int position, float x);

    void onDismiss(int[] reverseSortedPositions);

    void onFirstListItem();

    void onLastListItem();

    void onChoiceStarted();

    void onChoiceEnded();

    void onChoiceChanged(int position, boolean selected);
}
