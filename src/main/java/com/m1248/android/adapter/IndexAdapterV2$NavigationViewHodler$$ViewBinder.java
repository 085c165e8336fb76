/*
 * Connects the eight navigation cells of the index header row to an
 * IndexAdapterV2.NavigationViewHodler. Each cell contributes three views: the clickable container
 * ly_ctg_N as a plain View, the icon iv_ctg_N cast to SimpleDraweeView, and the label tv_ctg_N
 * cast to TextView. bind walks the cells in order 1 to 8 and stores them in the fields ctgN,
 * ivCtgN and tvCtgN. bindNavigationItem in the adapter then fills cell N from list entry N-1.
 * Every lookup is required, so the layout must contain all 24 ids. unbind nulls the same 24 fields
 * so the holder stops referencing the row once it is unbound.
 */
package com.m1248.android.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class IndexAdapterV2$NavigationViewHodler$$ViewBinder<T extends IndexAdapterV2.NavigationViewHodler> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Cell 1's container. The adapter attaches the click listener to this view, not to the icon or
    // label, so the whole cell area is the tap target.
    view = finder.findRequiredView(source, R.id.ly_ctg_1, "field 'ctg1'");
    target.ctg1 = view;
    // The icon must really be a SimpleDraweeView. castView fails on any other type, because the
    // adapter calls setImageURI on it.
    view = finder.findRequiredView(source, R.id.iv_ctg_1, "field 'ivCtg1'");
    target.ivCtg1 = (com.facebook.drawee.view.SimpleDraweeView) finder.castView(view, R.id.iv_ctg_1, "field 'ivCtg1'");
    view = finder.findRequiredView(source, R.id.tv_ctg_1, "field 'tvCtg1'");
    target.tvCtg1 = (android.widget.TextView) finder.castView(view, R.id.tv_ctg_1, "field 'tvCtg1'");
    view = finder.findRequiredView(source, R.id.ly_ctg_2, "field 'ctg2'");
    target.ctg2 = view;
    view = finder.findRequiredView(source, R.id.iv_ctg_2, "field 'ivCtg2'");
    target.ivCtg2 = (com.facebook.drawee.view.SimpleDraweeView) finder.castView(view, R.id.iv_ctg_2, "field 'ivCtg2'");
    view = finder.findRequiredView(source, R.id.tv_ctg_2, "field 'tvCtg2'");
    target.tvCtg2 = (android.widget.TextView) finder.castView(view, R.id.tv_ctg_2, "field 'tvCtg2'");
    view = finder.findRequiredView(source, R.id.ly_ctg_3, "field 'ctg3'");
    target.ctg3 = view;
    view = finder.findRequiredView(source, R.id.iv_ctg_3, "field 'ivCtg3'");
    target.ivCtg3 = (com.facebook.drawee.view.SimpleDraweeView) finder.castView(view, R.id.iv_ctg_3, "field 'ivCtg3'");
    view = finder.findRequiredView(source, R.id.tv_ctg_3, "field 'tvCtg3'");
    target.tvCtg3 = (android.widget.TextView) finder.castView(view, R.id.tv_ctg_3, "field 'tvCtg3'");
    view = finder.findRequiredView(source, R.id.ly_ctg_4, "field 'ctg4'");
    target.ctg4 = view;
    view = finder.findRequiredView(source, R.id.iv_ctg_4, "field 'ivCtg4'");
    target.ivCtg4 = (com.facebook.drawee.view.SimpleDraweeView) finder.castView(view, R.id.iv_ctg_4, "field 'ivCtg4'");
    view = finder.findRequiredView(source, R.id.tv_ctg_4, "field 'tvCtg4'");
    target.tvCtg4 = (android.widget.TextView) finder.castView(view, R.id.tv_ctg_4, "field 'tvCtg4'");
    view = finder.findRequiredView(source, R.id.ly_ctg_5, "field 'ctg5'");
    target.ctg5 = view;
    view = finder.findRequiredView(source, R.id.iv_ctg_5, "field 'ivCtg5'");
    target.ivCtg5 = (com.facebook.drawee.view.SimpleDraweeView) finder.castView(view, R.id.iv_ctg_5, "field 'ivCtg5'");
    view = finder.findRequiredView(source, R.id.tv_ctg_5, "field 'tvCtg5'");
    target.tvCtg5 = (android.widget.TextView) finder.castView(view, R.id.tv_ctg_5, "field 'tvCtg5'");
    view = finder.findRequiredView(source, R.id.ly_ctg_6, "field 'ctg6'");
    target.ctg6 = view;
    view = finder.findRequiredView(source, R.id.iv_ctg_6, "field 'ivCtg6'");
    target.ivCtg6 = (com.facebook.drawee.view.SimpleDraweeView) finder.castView(view, R.id.iv_ctg_6, "field 'ivCtg6'");
    view = finder.findRequiredView(source, R.id.tv_ctg_6, "field 'tvCtg6'");
    target.tvCtg6 = (android.widget.TextView) finder.castView(view, R.id.tv_ctg_6, "field 'tvCtg6'");
    // Cells 7 and 8 follow the same pattern. The adapter gives cell 8 special click handling, but
    // binding is identical for all eight.
    view = finder.findRequiredView(source, R.id.ly_ctg_7, "field 'ctg7'");
    target.ctg7 = view;
    view = finder.findRequiredView(source, R.id.iv_ctg_7, "field 'ivCtg7'");
    target.ivCtg7 = (com.facebook.drawee.view.SimpleDraweeView) finder.castView(view, R.id.iv_ctg_7, "field 'ivCtg7'");
    view = finder.findRequiredView(source, R.id.tv_ctg_7, "field 'tvCtg7'");
    target.tvCtg7 = (android.widget.TextView) finder.castView(view, R.id.tv_ctg_7, "field 'tvCtg7'");
    view = finder.findRequiredView(source, R.id.ly_ctg_8, "field 'ctg8'");
    target.ctg8 = view;
    view = finder.findRequiredView(source, R.id.iv_ctg_8, "field 'ivCtg8'");
    target.ivCtg8 = (com.facebook.drawee.view.SimpleDraweeView) finder.castView(view, R.id.iv_ctg_8, "field 'ivCtg8'");
    view = finder.findRequiredView(source, R.id.tv_ctg_8, "field 'tvCtg8'");
    target.tvCtg8 = (android.widget.TextView) finder.castView(view, R.id.tv_ctg_8, "field 'tvCtg8'");
  }

  /**
   * Clears all 24 fields in the same cell order as bind.
   */
  @Override public void unbind(T target) {
    target.ctg1 = null;
    target.ivCtg1 = null;
    target.tvCtg1 = null;
    target.ctg2 = null;
    target.ivCtg2 = null;
    target.tvCtg2 = null;
    target.ctg3 = null;
    target.ivCtg3 = null;
    target.tvCtg3 = null;
    target.ctg4 = null;
    target.ivCtg4 = null;
    target.tvCtg4 = null;
    target.ctg5 = null;
    target.ivCtg5 = null;
    target.tvCtg5 = null;
    target.ctg6 = null;
    target.ivCtg6 = null;
    target.tvCtg6 = null;
    target.ctg7 = null;
    target.ivCtg7 = null;
    target.tvCtg7 = null;
    target.ctg8 = null;
    target.ivCtg8 = null;
    target.tvCtg8 = null;
  }
}
