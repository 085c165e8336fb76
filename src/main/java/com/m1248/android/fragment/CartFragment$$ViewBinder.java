/*
 * Binds the cart fragment's fields and click handlers to views in its inflated layout. bind looks
 * up each required view by id, casts it to the field's type and stores it on the target. For the
 * edit, favorite and pay views it also attaches debounced listeners that call clickEditAll,
 * clickFavorite and clickPay. unbind later clears the same fields.
 */
package com.m1248.android.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class CartFragment$$ViewBinder<T extends CartFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, and the description string names the
   * field, so a layout missing any of these ids fails here rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRefreshView = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_view, "field 'mRefreshView'"), R.id.refresh_view, "field 'mRefreshView'");
    target.mLvCart = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.list_cart, "field 'mLvCart'"), R.id.list_cart, "field 'mLvCart'");
    // Reused for the three views that need both a field and a click listener, so each of them is
    // looked up only once.
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_right, "field 'mTvEditAll' and method 'clickEditAll'");
    target.mTvEditAll = (TextView) finder.castView(view, R.id.tv_right, "field 'mTvEditAll'");
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap on edit,
    // favorite or pay triggers the fragment method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickEditAll();
      }
    });
    target.mLyTotal = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ly_total, "field 'mLyTotal'"), R.id.ly_total, "field 'mLyTotal'");
    view = (View) finder.findRequiredView(source, R.id.tv_favorite, "field 'mTvFavorite' and method 'clickFavorite'");
    target.mTvFavorite = (TextView) finder.castView(view, R.id.tv_favorite, "field 'mTvFavorite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickFavorite();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'clickPay'");
    target.mBtnPay = (TextView) finder.castView(view, R.id.btn_pay, "field 'mBtnPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickPay();
      }
    });
    target.mCbAll = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_all, "field 'mCbAll'"), R.id.cb_all, "field 'mCbAll'");
    target.mTvTotalPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_total_price, "field 'mTvTotalPrice'"), R.id.tv_total_price, "field 'mTvTotalPrice'");
    // Both fields are declared as plain View, so no cast is needed.
    target.mLyBottom = (View) finder.findRequiredView(source, R.id.ly_bottom, "field 'mLyBottom'");
    target.bar = (View) finder.findRequiredView(source, R.id.bar, "field 'bar'");
  }

  /**
   * Clears exactly the ten fields that bind set, so the fragment stops referencing the destroyed
   * view hierarchy.
   */
  @Override public void unbind(T target) {
    target.mRefreshView = null;
    target.mLvCart = null;
    target.mTvEditAll = null;
    target.mLyTotal = null;
    target.mTvFavorite = null;
    target.mBtnPay = null;
    target.mCbAll = null;
    target.mTvTotalPrice = null;
    target.mLyBottom = null;
    target.bar = null;
  }
}
