/*
 * Binds the eight view fields of a SpecialGoodsItemView to children of its inflated layout, and
 * clears them again. bind looks up each id with findRequiredView, which throws with the quoted
 * field description if the view is missing. It then casts the view to the field's declared type.
 * unbind nulls every field so the target no longer holds references to its views.
 */
package com.m1248.android.activity.view;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

// Generated code from Butter Knife. Do not modify!
public class SpecialGoodsItemView$$ViewBinder<T extends com.m1248.android.activity.view.SpecialGoodsItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.iv_icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_org_price, "field 'orgPrice'");
    target.orgPrice = finder.castView(view, R.id.tv_org_price, "field 'orgPrice'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'price'");
    target.price = finder.castView(view, R.id.tv_price, "field 'price'");
    view = finder.findRequiredView(source, R.id.tv_sold_count, "field 'soldCount'");
    target.soldCount = finder.castView(view, R.id.tv_sold_count, "field 'soldCount'");
    // from and split are declared as plain View, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.tv_lb_from, "field 'from'");
    target.from = view;
    view = finder.findRequiredView(source, R.id.tv_origin_place, "field 'place'");
    target.place = finder.castView(view, R.id.tv_origin_place, "field 'place'");
    view = finder.findRequiredView(source, R.id.split, "field 'split'");
    target.split = view;
  }

  /**
   * Sets to null the same eight fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.icon = null;
    target.title = null;
    target.orgPrice = null;
    target.price = null;
    target.soldCount = null;
    target.from = null;
    target.place = null;
    target.split = null;
  }
}
