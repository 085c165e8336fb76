/*
 * Binds the eight views of a two-column goods row holder: the left and right cell containers, plus
 * each cell's icon, title and price. It nulls all eight on unbind. The containers are assigned as
 * plain View without a cast, matching their declared type. The other fields are cast to their
 * declared widget types, and a mismatch fails binding.
 */
package com.m1248.android.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class CategoryGoodsAdapter$ViewHolder$$ViewBinder<T extends CategoryGoodsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout missing any of these ids fails binding, with the
    // quoted field name in the message.
    view = finder.findRequiredView(source, R.id.iv_left_icon, "field 'iconLeft'");
    target.iconLeft = finder.castView(view, R.id.iv_left_icon, "field 'iconLeft'");
    view = finder.findRequiredView(source, R.id.tv_left_title, "field 'titleLeft'");
    target.titleLeft = finder.castView(view, R.id.tv_left_title, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.ly_left, "field 'left'");
    target.left = view;
    view = finder.findRequiredView(source, R.id.tv_left_price, "field 'priceLeft'");
    target.priceLeft = finder.castView(view, R.id.tv_left_price, "field 'priceLeft'");
    view = finder.findRequiredView(source, R.id.iv_right_icon, "field 'iconRight'");
    target.iconRight = finder.castView(view, R.id.iv_right_icon, "field 'iconRight'");
    view = finder.findRequiredView(source, R.id.tv_right_title, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.tv_right_title, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.tv_right_price, "field 'priceRight'");
    target.priceRight = finder.castView(view, R.id.tv_right_price, "field 'priceRight'");
    view = finder.findRequiredView(source, R.id.ly_right, "field 'right'");
    target.right = view;
  }

  /**
   * Releases every reference that bind set, covering the same eight fields.
   */
  @Override public void unbind(T target) {
    target.iconLeft = null;
    target.titleLeft = null;
    target.left = null;
    target.priceLeft = null;
    target.iconRight = null;
    target.titleRight = null;
    target.priceRight = null;
    target.right = null;
  }
}
