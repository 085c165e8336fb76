/*
 * Binds a GroupBuyingBuyDialog's view fields and click handlers to the views with matching ids
 * inside the given source view, and unbind clears those fields again.
 */
package com.m1248.android.activity.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class GroupBuyingBuyDialog$$ViewBinder<T extends GroupBuyingBuyDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if no view with this id exists under source, so the group-buying
    // layout must contain every id used here.
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvIcon = finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'mTvNum'");
    target.mTvNum = finder.castView(view, R.id.tv_num, "field 'mTvNum'");
    view = finder.findRequiredView(source, R.id.tv_stock, "field 'mTvStock'");
    target.mTvStock = finder.castView(view, R.id.tv_stock, "field 'mTvStock'");
    // A single lookup sets mBtnBuy and attaches the clickBuy handler.
    view = finder.findRequiredView(source, R.id.btn_dialog_buy, "field 'mBtnBuy' and method 'clickBuy'");
    target.mBtnBuy = finder.castView(view, R.id.btn_dialog_buy, "field 'mBtnBuy'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so one double tap does not send two
    // buy callbacks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBuy();
      }
    });
    // The hide, plus and minus views get only click handlers and no field, so unbind does not
    // touch them.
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
   * Only the six bound fields are nulled; listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTvPrice = null;
    target.mTvTitle = null;
    target.mIvIcon = null;
    target.mTvNum = null;
    target.mTvStock = null;
    target.mBtnBuy = null;
  }
}
