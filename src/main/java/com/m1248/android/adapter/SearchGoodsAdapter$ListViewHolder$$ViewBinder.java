/*
 * Connects a single-goods list row's four holder fields to views in that row. bind finds each view
 * by id and casts it to the field's type, and unbind clears all four fields to null.
 */
package com.m1248.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;
import com.m1248.android.widget.PriceTextView;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class SearchGoodsAdapter$ListViewHolder$$ViewBinder<T extends SearchGoodsAdapter.ListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_icon, "field 'icon'");
    target.icon = (SimpleDraweeView) finder.castView(view, R.id.iv_icon, "field 'icon'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.tv_name, "field 'name'");
    view = (View) finder.findRequiredView(source, R.id.tv_price, "field 'price'");
    // The price view is cast to the PriceTextView widget rather than a plain TextView, matching
    // the holder's field type.
    target.price = (PriceTextView) finder.castView(view, R.id.tv_price, "field 'price'");
    view = (View) finder.findRequiredView(source, R.id.tv_sold_count, "field 'soldCount'");
    target.soldCount = (TextView) finder.castView(view, R.id.tv_sold_count, "field 'soldCount'");
  }

  /**
   * After this call the holder no longer refers to the row's views until it is bound again.
   */
  @Override public void unbind(T target) {
    target.icon = null;
    target.name = null;
    target.price = null;
    target.soldCount = null;
  }
}
