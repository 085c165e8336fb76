/*
 * Fills the six view fields of a CategoryGoodsListAdapter row holder (image, title, place, sold
 * count, price and original price) from the layout by id. It clears all six on unbind.
 */
package com.m1248.android.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class CategoryGoodsListAdapter$ViewHolder$$ViewBinder<T extends CategoryGoodsListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'image'");
    target.image = finder.castView(view, R.id.iv_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_place, "field 'place'");
    target.place = finder.castView(view, R.id.tv_place, "field 'place'");
    view = finder.findRequiredView(source, R.id.tv_sold_count, "field 'soldCount'");
    target.soldCount = finder.castView(view, R.id.tv_sold_count, "field 'soldCount'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'price'");
    // price is cast to the holder's PriceTextView type and orgPrice to TextView; a layout whose
    // view types differ fails at the cast.
    target.price = finder.castView(view, R.id.tv_price, "field 'price'");
    view = finder.findRequiredView(source, R.id.tv_org_price, "field 'orgPrice'");
    target.orgPrice = finder.castView(view, R.id.tv_org_price, "field 'orgPrice'");
  }

  /**
   * After unbind every field is null, so the holder cannot be used to set views again until it is
   * bound anew.
   */
  @Override public void unbind(T target) {
    target.image = null;
    target.title = null;
    target.place = null;
    target.soldCount = null;
    target.price = null;
    target.orgPrice = null;
  }
}
