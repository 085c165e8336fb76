/*
 * Fills the view fields of IndexAdapter.ViewHeaderGroupBuying from a group buying row layout when
 * ButterKnife.bind runs in that holder's constructor, and clears them again on unbind. bind looks
 * up twelve ids under source and stores each result in its field. unbind sets the same twelve
 * fields back to null.
 */
package com.m1248.android.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class IndexAdapter$ViewHeaderGroupBuying$$ViewBinder<T extends IndexAdapter.ViewHeaderGroupBuying> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing under source, and its message names the quoted
   * field, so every id here must exist in list_cell_index_group_buying. Fields declared as plain
   * View take the lookup result directly. Typed fields go through castView, which casts the view
   * to the field's declared type, for example ImageView for status.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_group_buying_header, "field 'header'");
    target.header = view;
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = view;
    view = finder.findRequiredView(source, R.id.ly_bottom, "field 'bottom'");
    target.bottom = view;
    view = finder.findRequiredView(source, R.id.tv_count, "field 'count'");
    target.count = finder.castView(view, R.id.tv_count, "field 'count'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'image'");
    target.image = finder.castView(view, R.id.iv_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.tv_desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'price'");
    target.price = finder.castView(view, R.id.tv_price, "field 'price'");
    view = finder.findRequiredView(source, R.id.tv_discount, "field 'discount'");
    target.discount = finder.castView(view, R.id.tv_discount, "field 'discount'");
    view = finder.findRequiredView(source, R.id.tv_has_count, "field 'hasCount'");
    target.hasCount = finder.castView(view, R.id.tv_has_count, "field 'hasCount'");
    view = finder.findRequiredView(source, R.id.tv_new_guy, "field 'newGuy'");
    target.newGuy = view;
    view = finder.findRequiredView(source, R.id.iv_status, "field 'status'");
    target.status = finder.castView(view, R.id.iv_status, "field 'status'");
  }

  /**
   * After this, any use of the holder's view fields sees null.
   */
  @Override public void unbind(T target) {
    target.header = null;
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
