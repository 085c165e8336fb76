/*
 * Binds ShopMainActivity's header, tab and pager views to its fields by id. It also routes clicks
 * on the favorite text to clickFavorite and on the back icon to clickBack through
 * DebouncingOnClickListener. unbind nulls each field it set.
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

public class ShopMainActivity$$ViewBinder<T extends ShopMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = (TabLayout) finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    // tv_favorite is both a field and a click target, so one lookup serves both the cast and the
    // listener.
    view = finder.findRequiredView(source, R.id.tv_favorite, "field 'mTvFavorite' and method 'clickFavorite'");
    target.mTvFavorite = (TextView) finder.castView(view, R.id.tv_favorite, "field 'mTvFavorite'");
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap on the favorite
    // button reaches clickFavorite once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFavorite();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_shop_icon, "field 'mIvIcon'");
    target.mIvIcon = (SimpleDraweeView) finder.castView(view, R.id.iv_shop_icon, "field 'mIvIcon'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'mTvShopName'");
    target.mTvShopName = (TextView) finder.castView(view, R.id.tv_shop_name, "field 'mTvShopName'");
    view = finder.findRequiredView(source, R.id.iv_banner, "field 'bannber'");
    target.bannber = (SimpleDraweeView) finder.castView(view, R.id.iv_banner, "field 'bannber'");
    view = finder.findRequiredView(source, R.id.red_dot, "field 'mRedDot'");
    // red_dot is kept as a plain View, so no cast is needed.
    target.mRedDot = view;
    // iv_back has no field, only a click handler, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mTvFavorite = null;
    target.mIvIcon = null;
    target.mTvShopName = null;
    target.bannber = null;
    target.mRedDot = null;
  }
}
