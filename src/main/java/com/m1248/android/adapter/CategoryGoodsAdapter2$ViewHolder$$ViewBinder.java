/*
 * Looks up the icon, name, price and sold-count views of a CategoryGoodsAdapter2 row by id, stores
 * them in the holder's fields, and nulls them on unbind.
 */
package com.m1248.android.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class CategoryGoodsAdapter2$ViewHolder$$ViewBinder<T extends CategoryGoodsAdapter2.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.iv_icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = finder.castView(view, R.id.tv_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'price'");
    // castView converts to the field's declared type, here PriceTextView, so the tv_price view in
    // that layout must be one or binding fails.
    target.price = finder.castView(view, R.id.tv_price, "field 'price'");
    view = finder.findRequiredView(source, R.id.tv_sold_count, "field 'soldCount'");
    target.soldCount = finder.castView(view, R.id.tv_sold_count, "field 'soldCount'");
  }

  @Override public void unbind(T target) {
    target.icon = null;
    target.name = null;
    target.price = null;
    target.soldCount = null;
  }
}
