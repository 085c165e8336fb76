/*
 * Fills the nine view fields of IndexAdapter.ViewHolder from list_cell_index_cjfl when
 * ButterKnife.bind runs in that holder's constructor, and nulls them on unbind. That holder serves
 * both the special item header and the special item rows.
 */
package com.m1248.android.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class IndexAdapter$ViewHolder$$ViewBinder<T extends IndexAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws if its id is missing under source. header and root stay plain View. The
   * other fields are cast with castView to their declared types, for example tv_price to
   * PriceTextView and iv_icon to SimpleDraweeView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_cjfl_header, "field 'header'");
    target.header = view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'time'");
    target.time = finder.castView(view, R.id.tv_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.iv_icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = finder.castView(view, R.id.tv_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'price'");
    target.price = finder.castView(view, R.id.tv_price, "field 'price'");
    view = finder.findRequiredView(source, R.id.tv_org_price, "field 'orgPrice'");
    target.orgPrice = finder.castView(view, R.id.tv_org_price, "field 'orgPrice'");
    view = finder.findRequiredView(source, R.id.tv_sold_count, "field 'soldCount'");
    target.soldCount = finder.castView(view, R.id.tv_sold_count, "field 'soldCount'");
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'buy'");
    target.buy = finder.castView(view, R.id.btn_buy, "field 'buy'");
  }

  /**
   * Clears the same nine fields that bind set.
   */
  @Override public void unbind(T target) {
    target.header = null;
    target.time = null;
    target.root = null;
    target.icon = null;
    target.name = null;
    target.price = null;
    target.orgPrice = null;
    target.soldCount = null;
    target.buy = null;
  }
}
