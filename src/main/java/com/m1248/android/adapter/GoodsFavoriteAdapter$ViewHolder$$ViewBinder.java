/*
 * Binds the ten view fields of the two-column favorites row holder to views found by id in the
 * source, and clears them again. bind looks up each required view through the finder and casts the
 * typed ones; unbind sets all ten fields back to null so the holder stops referencing the row's
 * views.
 */
package com.m1248.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;

public class GoodsFavoriteAdapter$ViewHolder$$ViewBinder<T extends GoodsFavoriteAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted "field '...'" string is the description the finder uses when a required view is
   * missing or has the wrong type, so a layout lacking one of these ids fails here rather than
   * later in the adapter.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.iconLeft = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.iv_left_icon,
        "field 'iconLeft'"), R.id.iv_left_icon, "field 'iconLeft'");
    target.titleLeft = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_left_title,
        "field 'titleLeft'"), R.id.tv_left_title, "field 'titleLeft'");
    // The left and right containers are only shown, hidden and clicked, so they are kept as plain
    // View without a castView step.
    target.left = (View) finder.findRequiredView(source, R.id.ly_left, "field 'left'");
    target.priceLeft = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_left_price,
        "field 'priceLeft'"), R.id.tv_left_price, "field 'priceLeft'");
    target.mCbLeft = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.cb_left,
        "field 'mCbLeft'"), R.id.cb_left, "field 'mCbLeft'");
    target.iconRight = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.iv_right_icon,
        "field 'iconRight'"), R.id.iv_right_icon, "field 'iconRight'");
    target.titleRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_right_title,
        "field 'titleRight'"), R.id.tv_right_title, "field 'titleRight'");
    target.priceRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_right_price,
        "field 'priceRight'"), R.id.tv_right_price, "field 'priceRight'");
    target.right = (View) finder.findRequiredView(source, R.id.ly_right, "field 'right'");
    target.mCbRight = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.cb_right,
        "field 'mCbRight'"), R.id.cb_right, "field 'mCbRight'");
  }

  /**
   * Field order matches bind; a field added to the holder needs a line in both methods.
   */
  @Override
  public void unbind(T target) {
    target.iconLeft = null;
    target.titleLeft = null;
    target.left = null;
    target.priceLeft = null;
    target.mCbLeft = null;
    target.iconRight = null;
    target.titleRight = null;
    target.priceRight = null;
    target.right = null;
    target.mCbRight = null;
  }
}
