/*
 * Binds a GoodsDetailBuyDialog's view fields and click handlers to the views with matching ids
 * inside the given source view, and unbind clears those fields again. bind runs in the dialog's
 * init, before the dialog reads any of these fields, so each field is set by the time it is used.
 */
package com.m1248.android.activity.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class GoodsDetailBuyDialog$$ViewBinder<T extends GoodsDetailBuyDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if no view with this id exists under source, and the quoted text
    // names the member in that error, so a layout missing any of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.tv_tip_select, "field 'mTvSelectTip'");
    target.mTvSelectTip = finder.castView(view, R.id.tv_tip_select, "field 'mTvSelectTip'");
    view = finder.findRequiredView(source, R.id.ly_spec, "field 'mLySpec'");
    target.mLySpec = finder.castView(view, R.id.ly_spec, "field 'mLySpec'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvIcon = finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'mTvNum'");
    target.mTvNum = finder.castView(view, R.id.tv_num, "field 'mTvNum'");
    view = finder.findRequiredView(source, R.id.tv_stock, "field 'mTvStock'");
    target.mTvStock = finder.castView(view, R.id.tv_stock, "field 'mTvStock'");
    view = finder.findRequiredView(source, R.id.container, "field 'mSpecContainer'");
    // mSpecContainer is declared as a plain View, so no cast is needed.
    target.mSpecContainer = view;
    // A single lookup serves both the mBtnBuy field and its click handler, which is why the
    // description names both.
    view = finder.findRequiredView(source, R.id.btn_dialog_buy, "field 'mBtnBuy' and method 'clickBuy'");
    target.mBtnBuy = finder.castView(view, R.id.btn_dialog_buy, "field 'mBtnBuy'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so one double tap does not run
    // clickBuy twice and send two purchase callbacks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBuy();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_dialog_add_to_cart, "field 'mBtnAddToCart' and method 'clickAddToCart'");
    target.mBtnAddToCart = finder.castView(view, R.id.btn_dialog_add_to_cart, "field 'mBtnAddToCart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickAddToCart();
      }
    });
    // ib_hide, iv_plus and iv_minus get only click handlers and no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.ib_hide, "method 'hideBuy1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.hideBuy1();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_plus, "method 'clickPlus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickPlus();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_minus, "method 'clickMinus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickMinus();
      }
    });
  }

  /**
   * Only the nine bound fields are nulled; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.mTvPrice = null;
    target.mTvSelectTip = null;
    target.mLySpec = null;
    target.mIvIcon = null;
    target.mTvNum = null;
    target.mTvStock = null;
    target.mSpecContainer = null;
    target.mBtnBuy = null;
    target.mBtnAddToCart = null;
  }
}
