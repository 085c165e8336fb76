/*
 * Connects MyCommentsActivity's annotated view fields and its back-button click to the inflated
 * layout through ButterKnife's Finder. bind looks up each required view by id, casts it and stores
 * it on the target, then attaches a click listener that forwards to clickBack. unbind nulls the
 * same seven fields so the activity stops holding those views.
 */
package com.m1248.android.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;

public class MyCommentsActivity$$ViewBinder<T extends com.m1248.android.activity.MyCommentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from the
    // source, and castView reports the same description if the found view is not of the expected
    // type.
    target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'");
    target.mTabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'"), R.id.tab_layout, "field 'mTabLayout'");
    target.mIvAvatar = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'"), R.id.iv_avatar, "field 'mIvAvatar'");
    target.tip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tip, "field 'tip'"), R.id.tv_tip, "field 'tip'");
    target.mTvTotalCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_total_count, "field 'mTvTotalCount'"), R.id.tv_total_count, "field 'mTvTotalCount'");
    target.mTvImageCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_image_count, "field 'mTvImageCount'"), R.id.tv_image_count, "field 'mTvImageCount'");
    target.mTvLikeCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_like_count, "field 'mTvLikeCount'"), R.id.tv_like_count, "field 'mTvLikeCount'");
    view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
    // DebouncingOnClickListener filters out clicks that follow in quick succession, so a rapid
    // double tap on back does not reach clickBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the field references are dropped here; the back button's click listener stays attached.
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mIvAvatar = null;
    target.tip = null;
    target.mTvTotalCount = null;
    target.mTvImageCount = null;
    target.mTvLikeCount = null;
  }
}
