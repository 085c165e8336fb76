/*
 * Butter Knife binder: bind looks up the required view_pager view, casts it to the pager type and
 * stores it in the activity's mViewPager field; unbind nulls that field again.
 */
package com.m1248.android.activity.im;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;
import com.m1248.android.widget.MultiTouchViewPager;

public class ShowMutilImageActivity$$ViewBinder<T extends ShowMutilImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
  }
}
