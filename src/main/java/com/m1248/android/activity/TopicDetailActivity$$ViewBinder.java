/*
 * Connects a TopicDetailActivity to its inflated layout. bind looks up each required view by id,
 * casts it to the field's type, stores it on the target, and wires the back icon to clickBack;
 * unbind clears the same six fields. The quoted strings name the field or method, and they appear
 * in the error raised when a view is missing or has the wrong type.
 */
package com.m1248.android.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class TopicDetailActivity$$ViewBinder<T extends TopicDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
    target.mTvDesc = finder.castView(view, R.id.tv_desc, "field 'mTvDesc'");
    view = finder.findRequiredView(source, R.id.iv_image_2, "field 'mIvImage'");
    target.mIvImage = finder.castView(view, R.id.iv_image_2, "field 'mIvImage'");
    view = finder.findRequiredView(source, R.id.ly_top_container, "field 'mTopContainer'");
    target.mTopContainer = finder.castView(view, R.id.ly_top_container, "field 'mTopContainer'");
    view = finder.findRequiredView(source, R.id.action_bar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.action_bar, "field 'mToolbar'");
    // The back icon gets a listener but is not stored; the debouncing listener ignores repeated
    // taps that arrive in quick succession.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mTvDesc = null;
    target.mIvImage = null;
    target.mTopContainer = null;
    target.mToolbar = null;
  }
}
