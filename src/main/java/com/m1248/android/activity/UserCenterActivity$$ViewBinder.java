/*
 * Binds the user-center screen's views and click handlers to a UserCenterActivity and later clears
 * them. bind looks up each view by resource id in the source through the ButterKnife Finder and
 * casts it into the matching activity field. It also attaches a debouncing click listener that
 * calls the matching click method on the activity. unbind nulls the six view fields again. Each
 * description string only labels the field or method named in the error raised when a required
 * view is absent from the layout.
 */
package com.m1248.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;

public class UserCenterActivity$$ViewBinder<T extends UserCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickname'");
    target.mTvNickname = finder.castView(view, R.id.tv_nickname, "field 'mTvNickname'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'mTvUsername'");
    target.mTvUsername = finder.castView(view, R.id.tv_username, "field 'mTvUsername'");
    view = finder.findRequiredView(source, R.id.tv_gender, "field 'mTvGender'");
    target.mTvGender = finder.castView(view, R.id.tv_gender, "field 'mTvGender'");
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'mTvBirthday'");
    target.mTvBirthday = finder.castView(view, R.id.tv_birthday, "field 'mTvBirthday'");
    // btn_sign_out is both stored as a field and given a click handler, so the one looked-up view
    // serves both purposes.
    view = finder.findRequiredView(source, R.id.btn_sign_out, "field 'mBtnSignOut' and method 'clickSignOut'");
    target.mBtnSignOut = finder.castView(view, R.id.btn_sign_out, "field 'mBtnSignOut'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a fast double tap calls clickSignOut once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSignOut();
      }
    });
    // The four ly_* rows only receive click listeners and are never stored in fields, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ly_nickname, "method 'clickNickname'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickNickname();
      }
    });
    view = finder.findRequiredView(source, R.id.ly_gender, "method 'clickGender'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickGender();
      }
    });
    view = finder.findRequiredView(source, R.id.ly_birthday, "method 'clickBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBirthday();
      }
    });
    view = finder.findRequiredView(source, R.id.ly_avatar, "method 'clickAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickAvatar();
      }
    });
  }

  /**
   * Only the field references are dropped; the click listeners stay on the views and still hold
   * the target.
   */
  @Override public void unbind(T target) {
    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mTvUsername = null;
    target.mTvGender = null;
    target.mTvBirthday = null;
    target.mBtnSignOut = null;
  }
}
