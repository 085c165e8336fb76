/*
 * Binds the eight view fields of MyGroupBuyingDetailActivity to their layout views by resource id,
 * and clears them again on unbind. The activity's bind step calls bind() once after inflating the
 * layout, so the activity can use its fields right away.
 */
package com.m1248.android.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class MyGroupBuyingDetailActivity$$ViewBinder<T extends com.m1248.android.activity.MyGroupBuyingDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the layout, so a layout without any of these
    // views fails while binding rather than later at use. castView casts the view to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ly_timer, "field 'mLyTimer'");
    // mLyTimer and mLyTwo are declared as plain View, so the found view is assigned without a
    // cast.
    target.mLyTimer = view;
    view = finder.findRequiredView(source, R.id.ly_two, "field 'mLyTwo'");
    target.mLyTwo = view;
    view = finder.findRequiredView(source, R.id.btn_left, "field 'mBtnLeft'");
    target.mBtnLeft = finder.castView(view, R.id.btn_left, "field 'mBtnLeft'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'mBtnRight'");
    target.mBtnRight = finder.castView(view, R.id.btn_right, "field 'mBtnRight'");
    view = finder.findRequiredView(source, R.id.btn_all, "field 'mBtnAll'");
    target.mBtnAll = finder.castView(view, R.id.btn_all, "field 'mBtnAll'");
    view = finder.findRequiredView(source, R.id.timer, "field 'mTimer'");
    target.mTimer = finder.castView(view, R.id.timer, "field 'mTimer'");
    view = finder.findRequiredView(source, R.id.tv_timer_tip, "field 'mTvTimerTip'");
    target.mTvTimerTip = finder.castView(view, R.id.tv_timer_tip, "field 'mTvTimerTip'");
  }

  /**
   * Nulls every field set in bind, so the activity no longer holds references to the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mLyTimer = null;
    target.mLyTwo = null;
    target.mBtnLeft = null;
    target.mBtnRight = null;
    target.mBtnAll = null;
    target.mTimer = null;
    target.mTvTimerTip = null;
  }
}
