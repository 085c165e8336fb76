/*
 * Holds the rows of a paged list in _data plus a paging state, and that state decides whether
 * getCount adds one footer row after the rows. Changing the data through setData, addData,
 * addItem, removeItem or clear notifies the list. setState only relabels a footer that already
 * exists. getView sends positions before the footer to getRealView and the last position to a
 * single footer view, which is built on first use and reused afterwards.
 */
package com.m1248.android.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.m1248.android.kit.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the paged list adapters. Subclasses draw the rows in getRealView; the list's paging
 * state decides whether a footer row follows them:
 * 1 more pages follow (footer "loading"), 2 all pages loaded (footer "no more"),
 * 4 everything fitted in one page (no footer), 5 the next page failed to load (footer "failed").
 */
public class ListBaseAdapter extends BaseAdapter {
    private static final int STATE_LOAD_MORE = 1;
    private static final int STATE_NO_MORE = 2;
    private static final int STATE_LESS_ONE_PAGE = 4;
    private static final int STATE_NETWORK_ERROR = 5;

    protected ArrayList _data = new ArrayList();
    /**
     * Starts at 4, so a fresh adapter shows no footer until the caller reports that more pages
     * follow, that all are loaded, or that loading failed.
     */
    private int mState = STATE_LESS_ONE_PAGE;
    private LinearLayout mFooterView;
    private ProgressBar mFooterProgress;
    private TextView mFooterText;

    /**
     * This does not call notifyDataSetChanged. If a state change adds or removes the footer row,
     * the list sees the new row count only at its next notification.
     */
    public void setState(int state) {
        mState = state;
        updateFooter();
    }

    public int getState() {
        return mState;
    }

    /**
     * Whether another page can be asked for: more pages follow, or the last attempt failed.
     */
    public boolean hasMoreData() {
        // A failed page counts as more data, so a caller that checks this asks for the same page
        // again.
        return mState == STATE_LOAD_MORE || mState == STATE_NETWORK_ERROR;
    }

    /**
     * The number of rows drawn by getRealView.
     */
    public int getDataSize() {
        return _data.size();
    }

    @Override
    public int getCount() {
        // With 20 items in state 1 the list shows 21 rows, the last being the footer; in state 4
        // it shows exactly 20.
        return hasFooter() ? getDataSize() + 1 : getDataSize();
    }

    @Override
    public Object getItem(int position) {
        // Positions out of range, including the footer's, return null instead of throwing.
        return position >= 0 && position < _data.size() ? _data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when rows are inserted or removed before it.
        return position;
    }

    public ArrayList getData() {
        return _data;
    }

    public void setData(ArrayList data) {
        // The caller's list object is kept, not copied, so later changes to it change the adapter
        // too; null becomes an empty list.
        _data = data != null ? data : new ArrayList();
        notifyDataSetChanged();
    }

    public void addData(List data) {
        if (data != null) {
            // A null list adds nothing, but the list is still notified.
            _data.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(int index, List data) {
        if (data != null) {
            _data.addAll(index, data);
        }
        notifyDataSetChanged();
    }

    public void addItem(int index, Object item) {
        _data.add(index, item);
        notifyDataSetChanged();
    }

    public void removeItem(Object item) {
        _data.remove(item);
        notifyDataSetChanged();
    }

    public void clear() {
        _data.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // rows before the footer, also for adapters that give their own getCount
        if (position < getCount() - (hasFooter() ? 1 : 0)) {
            return getRealView(position, convertView, parent);
        }
        return getFooterView(parent.getContext());
    }

    /**
     * Subclasses override this to draw their rows; the base returns null.
     */
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    /**
     * Inflates with the parent's layout params but without attaching, which adapter rows require.
     */
    protected View getConvertView(ViewGroup parent, int layoutRes) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }

    private boolean hasFooter() {
        return mState == STATE_LOAD_MORE || mState == STATE_NO_MORE || mState == STATE_NETWORK_ERROR;
    }

    private View getFooterView(Context context) {
        // The same footer view is returned for every footer position, so it is never taken from
        // convertView.
        if (mFooterView == null) {
            // 12dp of padding goes around the footer, and half of that goes between the spinner
            // and the text.
            int padding = (int) DisplayUtils.dpToPx(12);
            mFooterView = new LinearLayout(context);
            mFooterView.setGravity(Gravity.CENTER);
            mFooterView.setPadding(padding, padding, padding, padding);
            mFooterView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            mFooterProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            mFooterText = new TextView(context);
            mFooterText.setPadding(padding / 2, 0, 0, 0);
            mFooterView.addView(mFooterProgress);
            mFooterView.addView(mFooterText);
        }
        updateFooter();
        return mFooterView;
    }

    private void updateFooter() {
        // Before the first footer request there is nothing to update; getFooterView calls this
        // again once the view is built.
        if (mFooterView == null) {
            return;
        }
        // The spinner shows only while loading; the "no more" and failure states show text alone.
        mFooterProgress.setVisibility(mState == STATE_LOAD_MORE ? View.VISIBLE : View.GONE);
        switch (mState) {
            case STATE_LOAD_MORE:
                mFooterText.setText("正在加载…");
                break;
            case STATE_NO_MORE:
                mFooterText.setText("没有更多了");
                break;
            case STATE_NETWORK_ERROR:
                mFooterText.setText("加载失败，请稍后再试");
                break;
            default:
                mFooterText.setText("");
                break;
        }
    }
}
