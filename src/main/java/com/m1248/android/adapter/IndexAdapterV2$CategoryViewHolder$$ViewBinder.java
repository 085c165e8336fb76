/*
 * Connects the views of a category row to the fields of an IndexAdapterV2.CategoryViewHolder, and
 * later releases them. bind looks up each view by resource id in the row passed as source through
 * the ButterKnife Finder, and casts it when the field's type is narrower than View. unbind sets
 * the same ten fields back to null, so the holder no longer keeps the row's views. The holder's
 * constructor calls ButterKnife.bind(this, view), and that call leads to bind here.
 */
package com.m1248.android.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class IndexAdapterV2$CategoryViewHolder$$ViewBinder<T extends IndexAdapterV2.CategoryViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the row, so the row layout must contain
    // left, right, ly_category, split and tv_ctg_1 to tv_ctg_6. The quoted text names the field in
    // that failure.
    view = finder.findRequiredView(source, R.id.left, "field 'left'");
    target.left = (com.m1248.android.activity.view.M8RecommendItemView) finder.castView(view, R.id.left, "field 'left'");
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = (com.m1248.android.activity.view.M8RecommendItemView) finder.castView(view, R.id.right, "field 'right'");
    // category and split are declared as plain View, so no cast is needed and any view type in the
    // layout fits.
    view = finder.findRequiredView(source, R.id.ly_category, "field 'category'");
    target.category = view;
    view = finder.findRequiredView(source, R.id.split, "field 'split'");
    target.split = view;
    view = finder.findRequiredView(source, R.id.tv_ctg_1, "field 'ctg1'");
    target.ctg1 = (android.widget.TextView) finder.castView(view, R.id.tv_ctg_1, "field 'ctg1'");
    view = finder.findRequiredView(source, R.id.tv_ctg_2, "field 'ctg2'");
    target.ctg2 = (android.widget.TextView) finder.castView(view, R.id.tv_ctg_2, "field 'ctg2'");
    view = finder.findRequiredView(source, R.id.tv_ctg_3, "field 'ctg3'");
    target.ctg3 = (android.widget.TextView) finder.castView(view, R.id.tv_ctg_3, "field 'ctg3'");
    view = finder.findRequiredView(source, R.id.tv_ctg_4, "field 'ctg4'");
    target.ctg4 = (android.widget.TextView) finder.castView(view, R.id.tv_ctg_4, "field 'ctg4'");
    view = finder.findRequiredView(source, R.id.tv_ctg_5, "field 'ctg5'");
    target.ctg5 = (android.widget.TextView) finder.castView(view, R.id.tv_ctg_5, "field 'ctg5'");
    view = finder.findRequiredView(source, R.id.tv_ctg_6, "field 'ctg6'");
    target.ctg6 = (android.widget.TextView) finder.castView(view, R.id.tv_ctg_6, "field 'ctg6'");
  }

  /**
   * Clears every field that bind set. A field left out here would keep its view alive after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.left = null;
    target.right = null;
    target.category = null;
    target.split = null;
    target.ctg1 = null;
    target.ctg2 = null;
    target.ctg3 = null;
    target.ctg4 = null;
    target.ctg5 = null;
    target.ctg6 = null;
  }
}
