/*
 * Connects a two-cell grid row's ten holder fields to views in that row. bind looks up each view
 * by id through the finder and casts it to the field's declared type. The left and right
 * containers are plain View fields, so they skip the cast. unbind sets every field back to null.
 */
package com.m1248.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class SearchGoodsAdapter$GridViewHolder$$ViewBinder<T extends SearchGoodsAdapter.GridViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup carries a description naming the target field, which the finder can include in
    // its error when the id is not found in the row.
    view = (View) finder.findRequiredView(source, R.id.iv_left_icon, "field 'iconLeft'");
    target.iconLeft = (SimpleDraweeView) finder.castView(view, R.id.iv_left_icon, "field 'iconLeft'");
    view = (View) finder.findRequiredView(source, R.id.tv_left_title, "field 'titleLeft'");
    target.titleLeft = (TextView) finder.castView(view, R.id.tv_left_title, "field 'titleLeft'");
    view = (View) finder.findRequiredView(source, R.id.ly_left, "field 'left'");
    // The container field is declared as View, so the found view is assigned directly without
    // castView.
    target.left = view;
    view = (View) finder.findRequiredView(source, R.id.tv_left_price, "field 'priceLeft'");
    target.priceLeft = (TextView) finder.castView(view, R.id.tv_left_price, "field 'priceLeft'");
    view = (View) finder.findRequiredView(source, R.id.tv_left_sold_count, "field 'soldCountLeft'");
    target.soldCountLeft = (TextView) finder.castView(view, R.id.tv_left_sold_count, "field 'soldCountLeft'");
    view = (View) finder.findRequiredView(source, R.id.iv_right_icon, "field 'iconRight'");
    target.iconRight = (SimpleDraweeView) finder.castView(view, R.id.iv_right_icon, "field 'iconRight'");
    view = (View) finder.findRequiredView(source, R.id.tv_right_title, "field 'titleRight'");
    target.titleRight = (TextView) finder.castView(view, R.id.tv_right_title, "field 'titleRight'");
    view = (View) finder.findRequiredView(source, R.id.tv_right_price, "field 'priceRight'");
    target.priceRight = (TextView) finder.castView(view, R.id.tv_right_price, "field 'priceRight'");
    view = (View) finder.findRequiredView(source, R.id.ly_right, "field 'right'");
    target.right = view;
    view = (View) finder.findRequiredView(source, R.id.tv_right_sold_count, "field 'soldCountRight'");
    target.soldCountRight = (TextView) finder.castView(view, R.id.tv_right_sold_count, "field 'soldCountRight'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views, so bind has to run again
   * before the fields are used.
   */
  @Override public void unbind(T target) {
    target.iconLeft = null;
    target.titleLeft = null;
    target.left = null;
    target.priceLeft = null;
    target.soldCountLeft = null;
    target.iconRight = null;
    target.titleRight = null;
    target.priceRight = null;
    target.right = null;
    target.soldCountRight = null;
  }
}
