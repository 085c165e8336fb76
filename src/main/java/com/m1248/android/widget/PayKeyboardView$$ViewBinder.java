/*
 * Connects a PayKeyboardView's fields to the views in its inflated layout and routes taps on the
 * control keys to its click methods. bind runs once, from PayKeyboardView.init through
 * ButterKnife.bind(this, contentView), so every field is set before init goes on to use them.
 * unbind only nulls the stored fields. The click listeners attached in bind stay on their views.
 * The 26 letter keys get no click listeners here; init adds their touch and click handling itself.
 */
package com.m1248.android.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class PayKeyboardView$$ViewBinder<T extends PayKeyboardView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws with its description string if the id is missing from the layout, so a
   * layout lacking any listed id fails at inflation rather than later with a null field. The
   * description strings are used only in such error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_input, "field 'mEtPassword'");
    // castView checks the found view against the field's declared type, so a layout element of the
    // wrong class fails here with the same description.
    target.mEtPassword = finder.castView(view, R.id.et_input, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'mTvTip'");
    target.mTvTip = finder.castView(view, R.id.tv_tip, "field 'mTvTip'");
    // A single lookup feeds both the field and the click handler, which is why the description
    // names both.
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'mTvOK' and method 'clickOk'");
    target.mTvOK = finder.castView(view, R.id.tv_ok, "field 'mTvOK'");
    // The debouncing listener drops rapid repeat taps, so a double tap on OK reaches clickOk only
    // once. This matters because clickOk both reports the password and dismisses the keyboard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickOk();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_character, "field 'mTvCharacter' and method 'clickCharacter'");
    target.mTvCharacter = finder.castView(view, R.id.tv_character, "field 'mTvCharacter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickCharacter();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_capital, "field 'mIvCapital' and method 'clickCapital'");
    target.mIvCapital = finder.castView(view, R.id.iv_capital, "field 'mIvCapital'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickCapital();
      }
    });
    // mContainer is declared as a plain View, so it is assigned without castView.
    view = finder.findRequiredView(source, R.id.ly_container, "field 'mContainer'");
    target.mContainer = view;
    // tv_1 to tv_26 are the key views that init collects, in this same order, into mAllKeyViews.
    view = finder.findRequiredView(source, R.id.tv_1, "field 'mTv1'");
    target.mTv1 = finder.castView(view, R.id.tv_1, "field 'mTv1'");
    view = finder.findRequiredView(source, R.id.tv_2, "field 'mTv2'");
    target.mTv2 = finder.castView(view, R.id.tv_2, "field 'mTv2'");
    view = finder.findRequiredView(source, R.id.tv_3, "field 'mTv3'");
    target.mTv3 = finder.castView(view, R.id.tv_3, "field 'mTv3'");
    view = finder.findRequiredView(source, R.id.tv_4, "field 'mTv4'");
    target.mTv4 = finder.castView(view, R.id.tv_4, "field 'mTv4'");
    view = finder.findRequiredView(source, R.id.tv_5, "field 'mTv5'");
    target.mTv5 = finder.castView(view, R.id.tv_5, "field 'mTv5'");
    view = finder.findRequiredView(source, R.id.tv_6, "field 'mTv6'");
    target.mTv6 = finder.castView(view, R.id.tv_6, "field 'mTv6'");
    view = finder.findRequiredView(source, R.id.tv_7, "field 'mTv7'");
    target.mTv7 = finder.castView(view, R.id.tv_7, "field 'mTv7'");
    view = finder.findRequiredView(source, R.id.tv_8, "field 'mTv8'");
    target.mTv8 = finder.castView(view, R.id.tv_8, "field 'mTv8'");
    view = finder.findRequiredView(source, R.id.tv_9, "field 'mTv9'");
    target.mTv9 = finder.castView(view, R.id.tv_9, "field 'mTv9'");
    view = finder.findRequiredView(source, R.id.tv_10, "field 'mTv10'");
    target.mTv10 = finder.castView(view, R.id.tv_10, "field 'mTv10'");
    view = finder.findRequiredView(source, R.id.tv_11, "field 'mTv11'");
    target.mTv11 = finder.castView(view, R.id.tv_11, "field 'mTv11'");
    view = finder.findRequiredView(source, R.id.tv_12, "field 'mTv12'");
    target.mTv12 = finder.castView(view, R.id.tv_12, "field 'mTv12'");
    view = finder.findRequiredView(source, R.id.tv_13, "field 'mTv13'");
    target.mTv13 = finder.castView(view, R.id.tv_13, "field 'mTv13'");
    view = finder.findRequiredView(source, R.id.tv_14, "field 'mTv14'");
    target.mTv14 = finder.castView(view, R.id.tv_14, "field 'mTv14'");
    view = finder.findRequiredView(source, R.id.tv_15, "field 'mTv15'");
    target.mTv15 = finder.castView(view, R.id.tv_15, "field 'mTv15'");
    view = finder.findRequiredView(source, R.id.tv_16, "field 'mTv16'");
    target.mTv16 = finder.castView(view, R.id.tv_16, "field 'mTv16'");
    view = finder.findRequiredView(source, R.id.tv_17, "field 'mTv17'");
    target.mTv17 = finder.castView(view, R.id.tv_17, "field 'mTv17'");
    view = finder.findRequiredView(source, R.id.tv_18, "field 'mTv18'");
    target.mTv18 = finder.castView(view, R.id.tv_18, "field 'mTv18'");
    view = finder.findRequiredView(source, R.id.tv_19, "field 'mTv19'");
    target.mTv19 = finder.castView(view, R.id.tv_19, "field 'mTv19'");
    view = finder.findRequiredView(source, R.id.tv_20, "field 'mTv20'");
    target.mTv20 = finder.castView(view, R.id.tv_20, "field 'mTv20'");
    view = finder.findRequiredView(source, R.id.tv_21, "field 'mTv21'");
    target.mTv21 = finder.castView(view, R.id.tv_21, "field 'mTv21'");
    view = finder.findRequiredView(source, R.id.tv_22, "field 'mTv22'");
    target.mTv22 = finder.castView(view, R.id.tv_22, "field 'mTv22'");
    view = finder.findRequiredView(source, R.id.tv_23, "field 'mTv23'");
    target.mTv23 = finder.castView(view, R.id.tv_23, "field 'mTv23'");
    view = finder.findRequiredView(source, R.id.tv_24, "field 'mTv24'");
    target.mTv24 = finder.castView(view, R.id.tv_24, "field 'mTv24'");
    view = finder.findRequiredView(source, R.id.tv_25, "field 'mTv25'");
    target.mTv25 = finder.castView(view, R.id.tv_25, "field 'mTv25'");
    view = finder.findRequiredView(source, R.id.tv_26, "field 'mTv26'");
    target.mTv26 = finder.castView(view, R.id.tv_26, "field 'mTv26'");
    // The bindings from here on only attach handlers. Their views are not kept in fields, and
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_del, "method 'clickDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickDel();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_left_dot, "method 'clickLeftDot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickLeftDot();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right_dot, "method 'clickRightDot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickRightDot();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_empty, "method 'clickEmpty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickEmpty();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_abc, "method 'clickABC'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickABC();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear, "method 'clickClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickClear();
      }
    });
    // pay_root gets the same debouncing listener, and a tap on it calls clickRoot, which dismisses
    // the keyboard without reporting anything.
    view = finder.findRequiredView(source, R.id.pay_root, "method 'clickRoot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickRoot();
      }
    });
  }

  /**
   * This nulls exactly the fields bind assigned and nothing else. The click listeners are left on
   * their views.
   */
  @Override public void unbind(T target) {
    target.mEtPassword = null;
    target.mTvTip = null;
    target.mTvOK = null;
    target.mTvCharacter = null;
    target.mIvCapital = null;
    target.mContainer = null;
    target.mTv1 = null;
    target.mTv2 = null;
    target.mTv3 = null;
    target.mTv4 = null;
    target.mTv5 = null;
    target.mTv6 = null;
    target.mTv7 = null;
    target.mTv8 = null;
    target.mTv9 = null;
    target.mTv10 = null;
    target.mTv11 = null;
    target.mTv12 = null;
    target.mTv13 = null;
    target.mTv14 = null;
    target.mTv15 = null;
    target.mTv16 = null;
    target.mTv17 = null;
    target.mTv18 = null;
    target.mTv19 = null;
    target.mTv20 = null;
    target.mTv21 = null;
    target.mTv22 = null;
    target.mTv23 = null;
    target.mTv24 = null;
    target.mTv25 = null;
    target.mTv26 = null;
  }
}
