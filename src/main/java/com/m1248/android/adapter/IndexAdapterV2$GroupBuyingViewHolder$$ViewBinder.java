/*
 * Connects the views of a group-buying row to the fields of an
 * IndexAdapterV2.GroupBuyingViewHolder, and later releases them. bind finds each of the eleven
 * views by resource id with the ButterKnife Finder and casts the typed ones to TextView,
 * SimpleDraweeView or ImageView. Because every lookup is required, one missing id makes binding
 * fail. unbind nulls the same fields, and bindGroupBuying in the adapter reads them only after the
 * holder's constructor has run this binding.
 */
package com.m1248.android.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class IndexAdapterV2$GroupBuyingViewHolder$$ViewBinder<T extends IndexAdapterV2.GroupBuyingViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = view;
    // The id split_bottom goes into the field named bottom. The adapter hides or shows it
    // depending on whether the next row is also a group buy.
    view = finder.findRequiredView(source, R.id.split_bottom, "field 'bottom'");
    target.bottom = view;
    view = finder.findRequiredView(source, R.id.tv_count, "field 'count'");
    target.count = (android.widget.TextView) finder.castView(view, R.id.tv_count, "field 'count'");
    // iv_image must be a SimpleDraweeView, because castView fails when the view has another type.
    // The adapter loads the group-buy picture into it by URI.
    view = finder.findRequiredView(source, R.id.iv_image, "field 'image'");
    target.image = (com.facebook.drawee.view.SimpleDraweeView) finder.castView(view, R.id.iv_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = (android.widget.TextView) finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'desc'");
    target.desc = (android.widget.TextView) finder.castView(view, R.id.tv_desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'price'");
    target.price = (android.widget.TextView) finder.castView(view, R.id.tv_price, "field 'price'");
    view = finder.findRequiredView(source, R.id.tv_discount, "field 'discount'");
    target.discount = (android.widget.TextView) finder.castView(view, R.id.tv_discount, "field 'discount'");
    view = finder.findRequiredView(source, R.id.tv_has_count, "field 'hasCount'");
    target.hasCount = (android.widget.TextView) finder.castView(view, R.id.tv_has_count, "field 'hasCount'");
    // newGuy stays a plain View because the adapter only toggles its visibility.
    view = finder.findRequiredView(source, R.id.tv_new_guy, "field 'newGuy'");
    target.newGuy = view;
    view = finder.findRequiredView(source, R.id.iv_status, "field 'status'");
    target.status = (android.widget.ImageView) finder.castView(view, R.id.iv_status, "field 'status'");
  }

  /**
   * Mirrors bind field for field, so any field added to bind needs a matching null here.
   */
  @Override public void unbind(T target) {
    target.root = null;
    target.bottom = null;
    target.count = null;
    target.image = null;
    target.title = null;
    target.desc = null;
    target.price = null;
    target.discount = null;
    target.hasCount = null;
    target.newGuy = null;
    target.status = null;
  }
}
