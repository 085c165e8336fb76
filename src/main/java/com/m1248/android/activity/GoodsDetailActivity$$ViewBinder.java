/*
 * Connects GoodsDetailActivity's layout views to its fields and click handlers through
 * ButterKnife. bind looks up each id in the source, casts the view and stores it in the matching
 * package-visible field, and gives clickable views a listener that forwards to the activity's
 * click method. unbind clears the stored fields.
 */
package com.m1248.android.activity;

import android.view.View;

import com.m1248.android.R;

public class GoodsDetailActivity$$ViewBinder<T extends com.m1248.android.activity.GoodsDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call raises an error if the id is absent from the source. The
   * description string names the field and/or method bound to that id, so it appears in that
   * error.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_favorite, "field 'mTvFavorite' and method 'clickFavorite'");
    target.mTvFavorite = finder.castView(view, R.id.tv_favorite, "field 'mTvFavorite'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled. This stops a quick double tap from calling clickFavorite twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.clickFavorite();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_detail_buy, "field 'mBtnBuy' and method 'clickBuy'");
    target.mBtnBuy = finder.castView(view, R.id.btn_detail_buy, "field 'mBtnBuy'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.clickBuy();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_detail_add_to_cart, "field 'mBtnAddToCart' and method 'clickAddToCart'");
    target.mBtnAddToCart = finder.castView(view, R.id.btn_detail_add_to_cart, "field 'mBtnAddToCart'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.clickAddToCart();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_limit_buy, "field 'mBtnLimitBuy'");
    target.mBtnLimitBuy = finder.castView(view, R.id.btn_limit_buy, "field 'mBtnLimitBuy'");
    view = finder.findRequiredView(source, R.id.empty_view_top, "field 'mEmptyViewTop'");
    target.mEmptyViewTop = finder.castView(view, R.id.empty_view_top, "field 'mEmptyViewTop'");
    view = finder.findRequiredView(source, R.id.iv_tip_image, "field 'mTipImage'");
    target.mTipImage = finder.castView(view, R.id.iv_tip_image, "field 'mTipImage'");
    // tv_go_shop and tv_service are bound to click methods only. No field holds them, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_go_shop, "method 'clickShop'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.clickShop();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_service, "method 'clickService'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.clickService();
        }
      });
  }

  /**
   * Only the seven stored fields are reset to null. The click listeners stay attached to the views
   * and still refer to the target.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mTvFavorite = null;
    target.mBtnBuy = null;
    target.mBtnAddToCart = null;
    target.mBtnLimitBuy = null;
    target.mEmptyViewTop = null;
    target.mTipImage = null;
  }
}
