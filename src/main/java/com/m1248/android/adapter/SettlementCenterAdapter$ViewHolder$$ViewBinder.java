/*
 * Stores each view of a settlement cart-item row into the matching ViewHolder field, and unbind
 * sets those fields back to null. bind finds every view by resource id in the given source through
 * ButterKnife's Finder. findRequiredView fails with an error naming the field when that id is
 * missing from the layout.
 */
package com.m1248.android.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;

/**
 * The type parameter lets one binder fill any subclass of the holder, since it writes only fields
 * declared on ViewHolder.
 */
public class SettlementCenterAdapter$ViewHolder$$ViewBinder<T extends SettlementCenterAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each typed field needs a lookup and then castView, which converts the found View to the
    // field's declared type, such as TextView or SimpleDraweeView.
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.tv_shop_name, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.ly_shop, "field 'lyShop'");
    // Fields declared as plain View take the found view directly, with no cast step.
    target.lyShop = view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.iv_icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = finder.castView(view, R.id.tv_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'price'");
    target.price = finder.castView(view, R.id.tv_price, "field 'price'");
    view = finder.findRequiredView(source, R.id.tv_spec, "field 'spec'");
    target.spec = finder.castView(view, R.id.tv_spec, "field 'spec'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'num'");
    target.num = finder.castView(view, R.id.tv_num, "field 'num'");
    view = finder.findRequiredView(source, R.id.rl_deliver, "field 'rlDeliver'");
    target.rlDeliver = view;
    view = finder.findRequiredView(source, R.id.rl_total, "field 'rlTotal'");
    target.rlTotal = view;
    view = finder.findRequiredView(source, R.id.big_split, "field 'bigSplit'");
    target.bigSplit = view;
    view = finder.findRequiredView(source, R.id.tv_delivery, "field 'delivery'");
    target.delivery = finder.castView(view, R.id.tv_delivery, "field 'delivery'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'totalPrice'");
    target.totalPrice = finder.castView(view, R.id.tv_total_price, "field 'totalPrice'");
    view = finder.findRequiredView(source, R.id.rl_message, "field 'msgContainer'");
    target.msgContainer = finder.castView(view, R.id.rl_message, "field 'msgContainer'");
    view = finder.findRequiredView(source, R.id.tv_coupon_price, "field 'couponPrice'");
    target.couponPrice = finder.castView(view, R.id.tv_coupon_price, "field 'couponPrice'");
  }

  /**
   * Clearing every field that bind set lets the row views be released while the holder object
   * stays alive.
   */
  @Override public void unbind(T target) {
    target.shopName = null;
    target.lyShop = null;
    target.icon = null;
    target.name = null;
    target.price = null;
    target.spec = null;
    target.num = null;
    target.rlDeliver = null;
    target.rlTotal = null;
    target.bigSplit = null;
    target.delivery = null;
    target.totalPrice = null;
    target.msgContainer = null;
    target.couponPrice = null;
  }
}
