/*
 * Butter Knife binder for SplashActivity: bind finds the static splash image, the guide ViewPager
 * and its circle indicator by id in the source and casts each one into the activity's fields, and
 * unbind sets the same three fields back to null. Every lookup is required, so the layout must
 * provide all three views.
 */
package com.m1248.android.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.m1248.android.R;
import com.viewpagerindicator.CirclePageIndicator;

public class SplashActivity$$ViewBinder<T extends com.m1248.android.activity.SplashActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_normal, "field 'mIvImageNormal'");
    target.mIvImageNormal = finder.castView(view, R.id.iv_normal, "field 'mIvImageNormal'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
  }

  @Override public void unbind(T target) {
    target.mIvImageNormal = null;
    target.mViewPager = null;
    target.indicator = null;
  }
}
