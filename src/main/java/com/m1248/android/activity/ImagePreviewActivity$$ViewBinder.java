/*
 * Wires the image preview screen to its layout. bind finds the page counter text, the bottom bar,
 * the toolbar and the swipeable pager by id, and fails if any id is missing. unbind nulls all four
 * so the activity drops the views.
 */
package com.m1248.android.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.m1248.android.R;
import com.m1248.android.widget.MultiTouchViewPager;

public class ImagePreviewActivity$$ViewBinder<T extends ImagePreviewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
        target.mTvCount = finder.castView(view, R.id.tv_count, "field 'mTvCount'");
        view = (View) finder.findRequiredView(source, R.id.ly_bottom, "field 'bottom'");
        // The bottom bar is kept as a plain View, so it is stored without a cast.
        target.bottom = view;
        view = (View) finder.findRequiredView(source, R.id.action_bar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.action_bar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    }

    @Override
    public void unbind(T target) {
        target.mTvCount = null;
        target.bottom = null;
        target.toolbar = null;
        target.mViewPager = null;
    }
}
