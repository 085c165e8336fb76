/*
 * Puts the nickname edit text and the clear icon into the activity's fields and sends taps on the
 * icon to clickClear. Both lookups are required, so the layout must contain both ids or bind
 * throws. unbind nulls just those two fields.
 */
package com.m1248.android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class EditNicknameActivity$$ViewBinder<T extends com.m1248.android.activity.EditNicknameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_nickname, "field 'mEtNickname'");
    target.mEtNickname = finder.castView(view, R.id.et_nickname, "field 'mEtNickname'");
    // One lookup feeds both the field and the click listener because the same view is the icon and
    // the tap target.
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'clickClear'");
    target.mIvClear = finder.castView(view, R.id.iv_clear, "field 'mIvClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickClear();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEtNickname = null;
    target.mIvClear = null;
  }
}
