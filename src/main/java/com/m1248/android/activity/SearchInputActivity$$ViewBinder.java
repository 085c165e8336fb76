/*
 * Binds two views of SearchInputActivity, the history container and its label, by resource id onto
 * the activity's fields, and clears them again on unbind.
 */
package com.m1248.android.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class SearchInputActivity$$ViewBinder<T extends SearchInputActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the layout; the quoted text names the
        // field in that error message.
        view = finder.findRequiredView(source, R.id.ly_history_container, "field 'mLyHistory'");
        target.mLyHistory = finder.castView(view, R.id.ly_history_container, "field 'mLyHistory'");
        view = finder.findRequiredView(source, R.id.tv_history_label, "field 'mTvHistoryLabel'");
        target.mTvHistoryLabel = finder.castView(view, R.id.tv_history_label, "field 'mTvHistoryLabel'");
    }

    @Override
    public void unbind(T target) {
        // Unbinding only sets the fields to null and leaves the views themselves unchanged.
        target.mLyHistory = null;
        target.mTvHistoryLabel = null;
    }
}
