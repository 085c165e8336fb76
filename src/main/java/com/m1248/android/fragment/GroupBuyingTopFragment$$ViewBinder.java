/*
 * Puts the views of a GroupBuyingTopFragment's layout into the fragment's fields and wires two
 * click targets to its handlers. bind looks up each required view by resource id in the source and
 * casts it to the field's declared type, except for the two fields typed as plain View. It then
 * attaches debounced click listeners that call clickGoGoodsDetail and clickGoShop on the target.
 * unbind nulls all twenty view fields set by bind but leaves both click listeners attached to
 * their views.
 */
package com.m1248.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;
import com.m1248.android.widget.CountDownTimerView;
import com.m1248.android.widget.PriceTextView;

public class GroupBuyingTopFragment$$ViewBinder<T extends GroupBuyingTopFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if an id is absent from the source, ButterKnife fails at once, with
   * an error that quotes the description string such as "field 'mIvImage'". Binding therefore
   * stops at the first missing view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // newGuy and mLyComment are declared as View, so the found view is assigned without castView.
    view = finder.findRequiredView(source, R.id.tv_new_guy, "field 'newGuy'");
    target.newGuy = view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
    // castView checks the view against the field's type, here SimpleDraweeView, and fails with the
    // same description if the layout holds a different widget under this id.
    target.mIvImage = finder.castView(view, R.id.iv_image, "field 'mIvImage'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_sub_title, "field 'mTvSubTitle'");
    target.mTvSubTitle = finder.castView(view, R.id.tv_sub_title, "field 'mTvSubTitle'");
    view = finder.findRequiredView(source, R.id.tv_limit_buy, "field 'mTvLimitBuy'");
    target.mTvLimitBuy = finder.castView(view, R.id.tv_limit_buy, "field 'mTvLimitBuy'");
    view = finder.findRequiredView(source, R.id.tv_timer, "field 'mTimer'");
    // mTimer must be a CountDownTimerView, because the fragment calls its countdown methods
    // directly.
    target.mTimer = finder.castView(view, R.id.tv_timer, "field 'mTimer'");
    view = finder.findRequiredView(source, R.id.iv_status, "field 'mIvStatus'");
    target.mIvStatus = finder.castView(view, R.id.iv_status, "field 'mIvStatus'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.tv_count, "field 'mTvCount'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.tv_org_price, "field 'mTvOrgPrice'");
    target.mTvOrgPrice = finder.castView(view, R.id.tv_org_price, "field 'mTvOrgPrice'");
    view = finder.findRequiredView(source, R.id.tv_team_count, "field 'mTvTeamCount'");
    target.mTvTeamCount = finder.castView(view, R.id.tv_team_count, "field 'mTvTeamCount'");
    view = finder.findRequiredView(source, R.id.tv_rule_1, "field 'mTvRule1'");
    target.mTvRule1 = finder.castView(view, R.id.tv_rule_1, "field 'mTvRule1'");
    view = finder.findRequiredView(source, R.id.tv_rule_2, "field 'mTvRule2'");
    target.mTvRule2 = finder.castView(view, R.id.tv_rule_2, "field 'mTvRule2'");
    view = finder.findRequiredView(source, R.id.tv_rule_3, "field 'mTvRule3'");
    target.mTvRule3 = finder.castView(view, R.id.tv_rule_3, "field 'mTvRule3'");
    view = finder.findRequiredView(source, R.id.iv_shop_icon, "field 'mIvShopLogo'");
    target.mIvShopLogo = finder.castView(view, R.id.iv_shop_icon, "field 'mIvShopLogo'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'mTvShopName'");
    target.mTvShopName = finder.castView(view, R.id.tv_shop_name, "field 'mTvShopName'");
    view = finder.findRequiredView(source, R.id.ly_comment, "field 'mLyComment'");
    target.mLyComment = view;
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'mTvCommentCount'");
    target.mTvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'mTvCommentCount'");
    view = finder.findRequiredView(source, R.id.ly_comment_container, "field 'mLyCommentContainer'");
    // The comment container is cast to LinearLayout because the fragment adds and removes child
    // views in it.
    target.mLyCommentContainer = finder.castView(view, R.id.ly_comment_container, "field 'mLyCommentContainer'");
    view = finder.findRequiredView(source, R.id.tv_comment_bottom, "field 'mTvCommentBottom'");
    target.mTvCommentBottom = finder.castView(view, R.id.tv_comment_bottom, "field 'mTvCommentBottom'");
    // The description reads "method" because this view is used only to receive a click listener
    // and is not stored in a field.
    view = finder.findRequiredView(source, R.id.tv_go_goods_detail, "method 'clickGoGoodsDetail'");
    // ButterKnife's debouncing listener drops a click that arrives before the previous debounced
    // click has been released on the main thread. A fast double tap therefore triggers the
    // navigation once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // The handler reads target's state at click time, so the fragment's own null check on its
        // data still applies.
        target.clickGoGoodsDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_go_shop, "method 'clickGoShop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickGoShop();
      }
    });
  }

  /**
   * After unbind the fragment's view fields are null, so code that touches them later, such as a
   * pending callback, would throw NullPointerException.
   */
  @Override public void unbind(T target) {
    target.newGuy = null;
    target.mIvImage = null;
    target.mTvTitle = null;
    target.mTvSubTitle = null;
    target.mTvLimitBuy = null;
    target.mTimer = null;
    target.mIvStatus = null;
    target.mTvCount = null;
    target.mTvPrice = null;
    target.mTvOrgPrice = null;
    target.mTvTeamCount = null;
    target.mTvRule1 = null;
    target.mTvRule2 = null;
    target.mTvRule3 = null;
    target.mIvShopLogo = null;
    target.mTvShopName = null;
    target.mLyComment = null;
    target.mTvCommentCount = null;
    target.mLyCommentContainer = null;
    target.mTvCommentBottom = null;
  }
}
