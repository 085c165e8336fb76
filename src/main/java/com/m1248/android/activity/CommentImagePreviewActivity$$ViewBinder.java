/*
 * Binds seven views of CommentImagePreviewActivity's layout to its fields, with no click handlers.
 * Plain View fields take findRequiredView's result directly. Typed fields go through castView,
 * which fails at bind time if the view at that id has another type. unbind clears all seven
 * fields.
 */
package com.m1248.android.activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.m1248.android.R;
import com.m1248.android.widget.MultiTouchViewPager;

public class CommentImagePreviewActivity$$ViewBinder<T extends CommentImagePreviewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // bottom and content are declared as View, so no cast check is needed.
        target.bottom = (View) finder.findRequiredView(source, R.id.ly_bottom, "field 'bottom'");
        target.scrollView = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.sl_content, "field 'scrollView'"), R.id.sl_content, "field 'scrollView'");
        target.content = (View) finder.findRequiredView(source, R.id.ly_content, "field 'content'");
        target.mTvNickname = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickname'"), R.id.tv_nickname, "field 'mTvNickname'");
        target.mTvCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'"), R.id.tv_count, "field 'mTvCount'");
        target.mTvContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'"), R.id.tv_content, "field 'mTvContent'");
        // The view at view_pager must be a MultiTouchViewPager, or castView fails here.
        target.mViewPager = (MultiTouchViewPager) finder.castView((View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'");
    }

    @Override
    public void unbind(T target) {
        target.bottom = null;
        target.scrollView = null;
        target.content = null;
        target.mTvNickname = null;
        target.mTvCount = null;
        target.mTvContent = null;
        target.mViewPager = null;
    }
}
