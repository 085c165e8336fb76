/*
 * Wires the views of ForgetPasswordActivity's layout to its fields and click handlers. bind looks
 * up each id in source through the finder, casts the view to the field's type and stores it on
 * target. For the submit button, the get-code label and the three clear icons, it also attaches a
 * debouncing click listener that calls the matching method on target. unbind only nulls the same
 * twelve fields and leaves the listeners on the views. Every lookup is required, so a layout
 * lacking any of these ids fails during bind.
 */
package com.m1248.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The description passed with each id names the field, and the method where one is bound,
        // for the error ButterKnife raises when the view is missing; castView converts the view to
        // the field's declared type.
        target.mEtMobile = finder.castView((View) finder.findRequiredView(source, R.id.et_mobile, "field 'mEtMobile'"), R.id.et_mobile, "field 'mEtMobile'");
        target.lyMobile = (View) finder.findRequiredView(source, R.id.ly_mobile, "field 'lyMobile'");
        target.mTvMobile = finder.castView((View) finder.findRequiredView(source, R.id.tv_mobile, "field 'mTvMobile'"), R.id.tv_mobile, "field 'mTvMobile'");
        // One lookup serves both the field and the listener, so the same View instance is stored
        // and made clickable.
        View view = (View) finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'goNext'");
        target.mBtnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
        // ButterKnife's debouncing listener ignores a rapid second tap until the main thread has
        // handled the first, so a double tap calls goNext once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goNext();
            }
        });
        target.mEtCode = finder.castView((View) finder.findRequiredView(source, R.id.et_code, "field 'mEtCode'"), R.id.et_code, "field 'mEtCode'");
        target.mEtPassword = finder.castView((View) finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'"), R.id.et_password, "field 'mEtPassword'");
        target.mCodeProgressBar = finder.castView((View) finder.findRequiredView(source, R.id.progressbar, "field 'mCodeProgressBar'"), R.id.progressbar, "field 'mCodeProgressBar'");
        View view2 = (View) finder.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'clickGetCode'");
        target.mTvGetCode = finder.castView(view2, R.id.tv_get_code, "field 'mTvGetCode'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickGetCode();
            }
        });
        View view3 = (View) finder.findRequiredView(source,
                R.id.iv_clear, "field 'mIvClear' and method 'clickClear'");
        // mIvClear and mIvClearCode are declared as plain View, so the found view is stored
        // without a cast.
        target.mIvClear = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickClear();
            }
        });
        View view4 = finder.findRequiredView(source,
                R.id.iv_clear_code, "field 'mIvClearCode' and method 'clickClearCode'");
        target.mIvClearCode = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickClearCode();
            }
        });
        // iv_look gets only a field binding here; its press-and-hold behaviour comes from the
        // touch listener the activity sets in init.
        target.mIvLookPassword = (ImageView) finder.castView((View) finder.findRequiredView(source,
                R.id.iv_look, "field 'mIvLookPassword'"), R.id.iv_look, "field 'mIvLookPassword'");
        View view5 = finder.findRequiredView(source,
                R.id.iv_clear_pwd, "field 'mIvClearPwd' and method 'clickClearPwd'");
        target.mIvClearPwd = (ImageView) finder.castView(view5, R.id.iv_clear_pwd, "field 'mIvClearPwd'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickClearPwd();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to the views; the click listeners
        // set in bind stay on the views themselves.
        target.mEtMobile = null;
        target.lyMobile = null;
        target.mTvMobile = null;
        target.mBtnSubmit = null;
        target.mEtCode = null;
        target.mEtPassword = null;
        target.mCodeProgressBar = null;
        target.mTvGetCode = null;
        target.mIvClear = null;
        target.mIvClearCode = null;
        target.mIvLookPassword = null;
        target.mIvClearPwd = null;
    }
}
