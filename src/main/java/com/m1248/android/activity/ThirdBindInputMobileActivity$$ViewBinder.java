/*
 * Connects the input-mobile screen's views to the activity's fields and its clicks to the
 * activity's methods. bind looks up each required view by id and casts it. It attaches debounced
 * click listeners to the clear icon and the next button, and unbind nulls the same three fields.
 */
package com.m1248.android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class ThirdBindInputMobileActivity$$ViewBinder<T extends ThirdBindInputMobileActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'mEtMobile'");
    target.mEtMobile = finder.castView(view, R.id.et_mobile, "field 'mEtMobile'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'clickClear'");
    target.mIvClear = finder.castView(view, R.id.iv_clear, "field 'mIvClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickClear();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'clickNext'");
    // btnNext is declared as a plain View, so it is stored without a cast.
    target.btnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickNext();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEtMobile = null;
    target.mIvClear = null;
    target.btnNext = null;
  }
}
