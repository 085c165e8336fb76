/*
 * Resolves the seventeen widgets of a cart row by view id into CartAdapter.ViewHolder's fields and
 * nulls them on unbind. Text, image and checkbox fields go through castView to their declared
 * types, while layout areas and tap targets stay plain Views. CartAdapter builds a new holder, and
 * so runs this bind, for every row it draws.
 */
package com.m1248.android.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class CartAdapter$ViewHolder$$ViewBinder<T extends CartAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: if the row layout lacks any of these ids, bind fails, and the
    // quoted field name appears in the error.
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.tv_shop_name, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = finder.castView(view, R.id.tv_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'price'");
    // price is declared as PriceTextView, so the tv_price widget must be of that type or the cast
    // fails.
    target.price = finder.castView(view, R.id.tv_price, "field 'price'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'num'");
    target.num = finder.castView(view, R.id.tv_num, "field 'num'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.iv_icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.tv_spec, "field 'mTvSpec'");
    target.mTvSpec = finder.castView(view, R.id.tv_spec, "field 'mTvSpec'");
    view = finder.findRequiredView(source, R.id.cb_shop, "field 'cbShop'");
    // cbShop is declared as TextView, so cb_shop only has to be a TextView or a subclass of one.
    target.cbShop = finder.castView(view, R.id.cb_shop, "field 'cbShop'");
    view = finder.findRequiredView(source, R.id.cb_goods, "field 'cbGoods'");
    target.cbGoods = finder.castView(view, R.id.cb_goods, "field 'cbGoods'");
    view = finder.findRequiredView(source, R.id.ly_shop, "field 'lyShop'");
    target.lyShop = view;
    // front and back are the two faces of the swipe row. The front takes the goods tap and back is
    // the delete target revealed by swiping.
    view = finder.findRequiredView(source, R.id.front, "field 'lyFront'");
    target.lyFront = view;
    view = finder.findRequiredView(source, R.id.back, "field 'delete'");
    target.delete = view;
    view = finder.findRequiredView(source, R.id.iv_plus, "field 'plus'");
    target.plus = view;
    view = finder.findRequiredView(source, R.id.iv_minus, "field 'minus'");
    target.minus = view;
    view = finder.findRequiredView(source, R.id.split, "field 'split'");
    target.split = view;
    view = finder.findRequiredView(source, R.id.shop_line, "field 'shopLine'");
    target.shopLine = view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'status'");
    target.status = finder.castView(view, R.id.tv_status, "field 'status'");
    // tv_delete is a second delete control, separate from the swipe-revealed back view.
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'del'");
    target.del = view;
  }

  /**
   * Drops the references to all seventeen bound views.
   */
  @Override public void unbind(T target) {
    target.shopName = null;
    target.name = null;
    target.price = null;
    target.num = null;
    target.icon = null;
    target.mTvSpec = null;
    target.cbShop = null;
    target.cbGoods = null;
    target.lyShop = null;
    target.lyFront = null;
    target.delete = null;
    target.plus = null;
    target.minus = null;
    target.split = null;
    target.shopLine = null;
    target.status = null;
    target.del = null;
  }
}
