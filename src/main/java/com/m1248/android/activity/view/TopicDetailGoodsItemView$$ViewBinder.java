/*
 * Binds the four view fields of a TopicDetailGoodsItemView: icon, title, price and sold count.
 * findRequiredView throws, naming the field, if an id is absent from the layout. castView converts
 * each view to its field's type.
 */
package com.m1248.android.activity.view;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

// Generated code from Butter Knife. Do not modify!
public class TopicDetailGoodsItemView$$ViewBinder<T extends com.m1248.android.activity.view.TopicDetailGoodsItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.iv_icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'price'");
    target.price = finder.castView(view, R.id.tv_price, "field 'price'");
    view = finder.findRequiredView(source, R.id.tv_sold_count, "field 'soldCount'");
    target.soldCount = finder.castView(view, R.id.tv_sold_count, "field 'soldCount'");
  }

  /**
   * Nulls the same four fields that bind set, releasing the target's view references.
   */
  @Override public void unbind(T target) {
    target.icon = null;
    target.title = null;
    target.price = null;
    target.soldCount = null;
  }
}
