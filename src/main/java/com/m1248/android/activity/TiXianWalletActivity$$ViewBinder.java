/*
 * Connects the views in TiXianWalletActivity's layout to that activity. bind finds each required
 * view by id in source and casts it to the type of the target's field before storing it. For
 * clickable views it also adds a DebouncingOnClickListener that calls the matching target method.
 * unbind clears the same fourteen fields that bind set, so it only makes sense after a bind on the
 * same target. ly_select_bank and tv_all get click handlers but no field.
 */
package com.m1248.android.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

// Generated code from Butter Knife. Do not modify!
public class TiXianWalletActivity$$ViewBinder<T extends com.m1248.android.activity.TiXianWalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call must stay directly
    // after the find that loaded its view, before the next reassignment.
    View view;
    // findRequiredView fails with the quoted description in its message when the id is not in
    // source, so every id here has to exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_bank_user, "field 'mTvBankUser'");
    target.mTvBankUser = finder.castView(view, R.id.tv_bank_user, "field 'mTvBankUser'");
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'mTvBankName'");
    target.mTvBankName = finder.castView(view, R.id.tv_bank_name, "field 'mTvBankName'");
    view = finder.findRequiredView(source, R.id.tv_bank_no, "field 'mTvBankNo'");
    target.mTvBankNo = finder.castView(view, R.id.tv_bank_no, "field 'mTvBankNo'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'clickSubmit'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    // The debouncing listener drops further clicks until the first one has been handled, so a
    // quick double tap reaches clickSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickSubmit();
      }
    });
    view = finder.findRequiredView(source, R.id.et_price, "field 'mEtPrice'");
    target.mEtPrice = finder.castView(view, R.id.et_price, "field 'mEtPrice'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'mTvMobile'");
    target.mTvMobile = finder.castView(view, R.id.tv_mobile, "field 'mTvMobile'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'mEtCode'");
    target.mEtCode = finder.castView(view, R.id.et_code, "field 'mEtCode'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'mEtPwd'");
    target.mEtPwd = finder.castView(view, R.id.et_pwd, "field 'mEtPwd'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'clickGetCode'");
    target.mTvGetCode = finder.castView(view, R.id.tv_get_code, "field 'mTvGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickGetCode();
      }
    });
    view = finder.findRequiredView(source, R.id.progressbar, "field 'mCodeProgressBar'");
    target.mCodeProgressBar = finder.castView(view, R.id.progressbar, "field 'mCodeProgressBar'");
    view = finder.findRequiredView(source, R.id.iv_clear_price, "field 'mIvClearPrice' and method 'clickClearPrice'");
    target.mIvClearPrice = finder.castView(view, R.id.iv_clear_price, "field 'mIvClearPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickClearPrice();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_pwd, "field 'mIvClearPwd' and method 'clickClearPwd'");
    target.mIvClearPwd = finder.castView(view, R.id.iv_clear_pwd, "field 'mIvClearPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickClearPwd();
      }
    });
    // ly_less is stored as a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.ly_less, "field 'mLyLess'");
    target.mLyLess = view;
    view = finder.findRequiredView(source, R.id.tv_less_money, "field 'mTvLess'");
    target.mTvLess = finder.castView(view, R.id.tv_less_money, "field 'mTvLess'");
    // ly_select_bank and tv_all have no field, only click handlers, which is why unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ly_select_bank, "method 'clickBank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickBank();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all, "method 'clickAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickAll();
      }
    });
  }

  /**
   * Only the fields are reset here; the click listeners set in bind stay on the views and still
   * refer to target.
   */
  @Override
  public void unbind(T target) {
    target.mTvBankUser = null;
    target.mTvBankName = null;
    target.mTvBankNo = null;
    target.mBtnSubmit = null;
    target.mEtPrice = null;
    target.mTvMobile = null;
    target.mEtCode = null;
    target.mEtPwd = null;
    target.mTvGetCode = null;
    target.mCodeProgressBar = null;
    target.mIvClearPrice = null;
    target.mIvClearPwd = null;
    target.mLyLess = null;
    target.mTvLess = null;
  }
}
