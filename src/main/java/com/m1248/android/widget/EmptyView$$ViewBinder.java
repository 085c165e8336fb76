/*
 * Butter Knife's binder for EmptyView. bind finds each required view by id in the source, casts it
 * to the field's type and assigns it to the package-private field. unbind nulls the same six
 * fields. EmptyView.init triggers binding. A missing id makes findRequiredView fail, and the
 * quoted field description names the field in the error.
 */
package com.m1248.android.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class EmptyView$$ViewBinder<T extends EmptyView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressbar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressbar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.tv_empty_tip, "field 'mTvEmptyTip'");
    target.mTvEmptyTip = finder.castView(view, R.id.tv_empty_tip, "field 'mTvEmptyTip'");
    view = finder.findRequiredView(source, R.id.btn_action, "field 'mBtnAction'");
    target.mBtnAction = finder.castView(view, R.id.btn_action, "field 'mBtnAction'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvIcon = finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
    view = finder.findRequiredView(source, R.id.iv_loading, "field 'mIvLoading'");
    target.mIvLoading = finder.castView(view, R.id.iv_loading, "field 'mIvLoading'");
    view = finder.findRequiredView(source, R.id.ly_loading, "field 'mLyLoading'");
    // mLyLoading is declared as a plain View, so no cast is needed.
    target.mLyLoading = view;
  }

  @Override public void unbind(T target) {
    target.mProgressBar = null;
    target.mTvEmptyTip = null;
    target.mBtnAction = null;
    target.mIvIcon = null;
    target.mIvLoading = null;
    target.mLyLoading = null;
  }
}
