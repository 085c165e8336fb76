/*
 * Connects GoodsDetailTopFragment's view fields to the views in its layout and attaches its two
 * click handlers. bind looks up each required view by resource id under source through the Finder.
 * Where the field is narrower than View, it casts the view to the field's type, then assigns it to
 * the target. unbind clears the same fields so the fragment stops holding those views. bind must
 * run before the target reads any of these fields, and the fields listed in bind and unbind have
 * to be kept in step. Each description string names the field or method it serves, so a failed
 * lookup or cast identifies what was being bound.
 */
package com.m1248.android.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class GoodsDetailTopFragment$$ViewBinder<T extends com.m1248.android.fragment.GoodsDetailTopFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root the finder searches. findRequiredView does not return null for a missing
   * id, so a layout lacking any of these ids makes the whole bind fail.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_indicator, "field 'mTvIndicator'");
    target.mTvIndicator = finder.castView(view, R.id.tv_indicator, "field 'mTvIndicator'");
    view = finder.findRequiredView(source, R.id.banner_view_pager, "field 'bannerViewPager'");
    target.bannerViewPager = finder.castView(view, R.id.banner_view_pager, "field 'bannerViewPager'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_sub_title, "field 'mTvSubTitle'");
    target.mTvSubTitle = finder.castView(view, R.id.tv_sub_title, "field 'mTvSubTitle'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.tv_org_price, "field 'mTvOrgPrice'");
    target.mTvOrgPrice = finder.castView(view, R.id.tv_org_price, "field 'mTvOrgPrice'");
    view = finder.findRequiredView(source, R.id.tv_buy_count, "field 'mTvBuyCount'");
    target.mTvBuyCount = finder.castView(view, R.id.tv_buy_count, "field 'mTvBuyCount'");
    // tv_spec is both a field and a click target, which is why its description names both uses.
    view = finder.findRequiredView(source, R.id.tv_spec, "field 'mTvSpecInfo' and method 'clickSpec'");
    target.mTvSpecInfo = finder.castView(view, R.id.tv_spec, "field 'mTvSpecInfo'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
    // call clickSpec twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickSpec();
      }
    });
    // The layout containers and markers below are held as plain View fields, so no cast is needed.
    view = finder.findRequiredView(source, R.id.ly_spec_info, "field 'mLySpecInfo'");
    target.mLySpecInfo = view;
    view = finder.findRequiredView(source, R.id.ly_comment, "field 'mLyComment'");
    target.mLyComment = view;
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'mTvCommentCount'");
    target.mTvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'mTvCommentCount'");
    view = finder.findRequiredView(source, R.id.ly_comment_container, "field 'mLyCommentContainer'");
    target.mLyCommentContainer = finder.castView(view, R.id.ly_comment_container, "field 'mLyCommentContainer'");
    view = finder.findRequiredView(source, R.id.tv_comment_bottom, "field 'mTvCommentBottom'");
    target.mTvCommentBottom = finder.castView(view, R.id.tv_comment_bottom, "field 'mTvCommentBottom'");
    view = finder.findRequiredView(source, R.id.iv_shop_icon, "field 'mIvShopIcon'");
    target.mIvShopIcon = finder.castView(view, R.id.iv_shop_icon, "field 'mIvShopIcon'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'mTvShopName'");
    target.mTvShopName = finder.castView(view, R.id.tv_shop_name, "field 'mTvShopName'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    target.mTvStatus = finder.castView(view, R.id.tv_status, "field 'mTvStatus'");
    view = finder.findRequiredView(source, R.id.rl_preview, "field 'previewContainer'");
    target.previewContainer = view;
    view = finder.findRequiredView(source, R.id.iv_limit_buy, "field 'mLimitBuy'");
    target.mLimitBuy = view;
    // btn_go_shop has no field on the target; the looked-up view is only used to attach the click
    // listener.
    view = finder.findRequiredView(source, R.id.btn_go_shop, "method 'clickGoShop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickGoShop();
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.mTvIndicator = null;
    target.bannerViewPager = null;
    target.mTvTitle = null;
    target.mTvSubTitle = null;
    target.mTvPrice = null;
    target.mTvOrgPrice = null;
    target.mTvBuyCount = null;
    target.mTvSpecInfo = null;
    target.mLySpecInfo = null;
    target.mLyComment = null;
    target.mTvCommentCount = null;
    target.mLyCommentContainer = null;
    target.mTvCommentBottom = null;
    target.mIvShopIcon = null;
    target.mTvShopName = null;
    target.mTvStatus = null;
    target.previewContainer = null;
    target.mLimitBuy = null;
  }
}
