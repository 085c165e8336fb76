/*
 * Wires SelectBankActivity to its layout: each required view is found by id and cast into its
 * field, and the two clear icons, the submit button and the bank and location rows get debounced
 * click listeners that call the matching activity methods. Unbind clears the fields again.
 */
package com.m1248.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class SelectBankActivity$$ViewBinder<T extends SelectBankActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent; the quoted text names the field, and where
        // one exists the method too, for that error message.
        view = finder.findRequiredView(source, R.id.et_bank_user, "field 'mEtBankUser'");
        target.mEtBankUser = finder.castView(view, R.id.et_bank_user, "field 'mEtBankUser'");
        view = finder.findRequiredView(source, R.id.et_bank_account, "field 'mEtBankAccount'");
        target.mEtBankAccount = finder.castView(view, R.id.et_bank_account, "field 'mEtBankAccount'");
        view = finder.findRequiredView(source, R.id.et_bank_name, "field 'mEtBankName'");
        target.mEtBankName = finder.castView(view, R.id.et_bank_name, "field 'mEtBankName'");
        view = finder.findRequiredView(source, R.id.iv_clear_bank_user, "field 'mIvClearBankUser' and method 'clickClearBankUser'");
        target.mIvClearBankUser = finder.castView(view, R.id.iv_clear_bank_user, "field 'mIvClearBankUser'");
        // DebouncingOnClickListener drops taps that come in too quickly after one another, then
        // forwards to the activity method; the same pattern is used for every listener below.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickClearBankUser();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_clear_bank_name, "field 'mIvClearBankName' and method 'clickClearBankName'");
        target.mIvClearBankName = finder.castView(view, R.id.iv_clear_bank_name, "field 'mIvClearBankName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickClearBankName();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_clear_bank_account, "field 'mIvClearBankAccount' and method 'clickClearBankAccount'");
        target.mIvClearBankAccount = finder.castView(view, R.id.iv_clear_bank_account, "field 'mIvClearBankAccount'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickClearBankAccount();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'mTvBankName'");
        target.mTvBankName = finder.castView(view, R.id.tv_bank_name, "field 'mTvBankName'");
        view = finder.findRequiredView(source, R.id.tv_bank_location, "field 'mTvBankLocation'");
        target.mTvBankLocation = finder.castView(view, R.id.tv_bank_location, "field 'mTvBankLocation'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'clickSubmit'");
        target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSubmit();
            }
        });
        // The bank and location rows need only a click handler, so no field is assigned for them.
        view = finder.findRequiredView(source, R.id.ly_select_bank, "method 'clickSelectBank'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSelectBank();
            }
        });
        view = finder.findRequiredView(source, R.id.ly_select_location, "method 'clickSelectLocation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSelectLocation();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the nine fields are set to null; the listeners attached in bind are not removed
        // here.
        target.mEtBankUser = null;
        target.mEtBankAccount = null;
        target.mEtBankName = null;
        target.mIvClearBankUser = null;
        target.mIvClearBankName = null;
        target.mIvClearBankAccount = null;
        target.mTvBankName = null;
        target.mTvBankLocation = null;
        target.mBtnSubmit = null;
    }
}
