/*
 * Connects PayKeyboardDialog's annotated view fields and click handlers to the views of its
 * inflated layout. bind looks up each id in source, casts the view to the field's type and stores
 * it; for ids with a click handler it also attaches a listener that calls the matching dialog
 * method. unbind later nulls the stored fields. The dialog's init calls ButterKnife.bind(this,
 * root) right after setContentView, so every field is filled before init reads any of them.
 */
package com.m1248.android.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

/**
 * The type bound T covers PayKeyboardDialog and its subclasses, so one binder serves both and can
 * write the dialog's package-private fields directly.
 */
public class PayKeyboardDialog$$ViewBinder<T extends PayKeyboardDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated root passed in from init, and finder resolves every id against it. One
   * local view is reused for each id in turn, so every listener must be attached before view is
   * reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id, and the quoted text names
    // the field in the error. A layout missing any listed id therefore fails the dialog's
    // constructor.
    view = finder.findRequiredView(source, R.id.et_input, "field 'mEtPassword'");
    // castView casts to the field's declared type, here PayEditText, so et_input in the layout
    // must be that class or a subclass.
    target.mEtPassword = finder.castView(view, R.id.et_input, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'mTvTip'");
    target.mTvTip = finder.castView(view, R.id.tv_tip, "field 'mTvTip'");
    // tv_ok is both stored in a field and given a click handler, so its description names the
    // field and the method together.
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'mTvOK' and method 'clickOk'");
    target.mTvOK = finder.castView(view, R.id.tv_ok, "field 'mTvOK'");
    // DebouncingOnClickListener drops a click that comes too quickly after another one, so a fast
    // double tap on OK calls clickOk only once.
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
    // The 26 key views are stored but get no click handler here. Init gathers them in order into
    // mAllKeyViews and sets its own touch and click listeners, which depends on these fields
    // already being filled.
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
    // From here on the views have handlers only and no field, so unbind has nothing to clear for
    // them and their listeners stay attached.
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
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "method 'clickGoChangePwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickGoChangePwd();
      }
    });
    // pay_root is the outer layout; a click that reaches it closes the dialog through clickRoot.
    view = finder.findRequiredView(source, R.id.pay_root, "method 'clickRoot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickRoot();
      }
    });
  }

  /**
   * unbind clears only the stored fields, 31 in total. After it runs, dialog methods that read
   * them, such as dismiss through updateDisplay, must not be called.
   */
  @Override public void unbind(T target) {
    target.mEtPassword = null;
    target.mTvTip = null;
    target.mTvOK = null;
    target.mTvCharacter = null;
    target.mIvCapital = null;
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
