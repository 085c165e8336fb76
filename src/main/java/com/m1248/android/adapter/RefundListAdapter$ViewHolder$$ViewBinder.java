/*
 * Binds the views of one refund list row onto a RefundListAdapter.ViewHolder and releases them
 * again. bind looks up seventeen fields by resource id in the given source and casts each one
 * whose field is a TextView or SimpleDraweeView. unbind sets the same seventeen fields back to
 * null. The ViewHolder constructor reaches bind through ButterKnife.bind, so every id listed here
 * must exist in the row layout the adapter inflates.
 */
package com.m1248.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;

public class RefundListAdapter$ViewHolder$$ViewBinder<T extends RefundListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source, so a layout missing any of these
   * views breaks here instead of leaving a null field; the quoted description names the field in
   * that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_goods, "field 'goods'");
    // goods is declared as a plain View, so the found view is stored without a cast.
    target.goods = view;
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'shopName'");
    // castView checks the found view against the field's declared type, so an id that points at an
    // incompatible widget also fails here, reported with the same field description.
    target.shopName = finder.castView(view, R.id.tv_shop_name, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'status'");
    target.status = finder.castView(view, R.id.tv_status, "field 'status'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.iv_icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = finder.castView(view, R.id.tv_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tv_spec, "field 'spec'");
    target.spec = finder.castView(view, R.id.tv_spec, "field 'spec'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'num'");
    target.num = finder.castView(view, R.id.tv_num, "field 'num'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'price'");
    target.price = finder.castView(view, R.id.tv_price, "field 'price'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'totalPrice'");
    target.totalPrice = finder.castView(view, R.id.tv_total_price, "field 'totalPrice'");
    view = finder.findRequiredView(source, R.id.tv_refund, "field 'refund'");
    target.refund = finder.castView(view, R.id.tv_refund, "field 'refund'");
    view = finder.findRequiredView(source, R.id.tv_other, "field 'other'");
    target.other = finder.castView(view, R.id.tv_other, "field 'other'");
    view = finder.findRequiredView(source, R.id.btn_gray, "field 'gray'");
    target.gray = finder.castView(view, R.id.btn_gray, "field 'gray'");
    view = finder.findRequiredView(source, R.id.btn_yellow, "field 'yellow'");
    target.yellow = finder.castView(view, R.id.btn_yellow, "field 'yellow'");
    // bigSplit, shop, shopSplit and bottom are plain Views that the adapter only shows, hides or
    // gives a click listener, so none of them needs a cast.
    view = finder.findRequiredView(source, R.id.big_split, "field 'bigSplit'");
    target.bigSplit = view;
    view = finder.findRequiredView(source, R.id.rl_shop, "field 'shop'");
    target.shop = view;
    view = finder.findRequiredView(source, R.id.split_shop, "field 'shopSplit'");
    target.shopSplit = view;
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'bottom'");
    target.bottom = view;
  }

  /**
   * Dropping every reference lets the row's views be released; the holder must go through bind
   * again before the adapter can use any of these fields.
   */
  @Override public void unbind(T target) {
    target.goods = null;
    target.shopName = null;
    target.status = null;
    target.icon = null;
    target.name = null;
    target.spec = null;
    target.num = null;
    target.price = null;
    target.totalPrice = null;
    target.refund = null;
    target.other = null;
    target.gray = null;
    target.yellow = null;
    target.bigSplit = null;
    target.shop = null;
    target.shopSplit = null;
    target.bottom = null;
  }
}
