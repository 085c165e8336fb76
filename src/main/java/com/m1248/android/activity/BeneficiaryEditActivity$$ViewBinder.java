/*
 * Wires up the beneficiary edit activity's views. bind finds the label, mobile input, tip text and
 * save button by id, casts each one and stores it in the target's fields. It also attaches
 * debouncing click listeners that call clickSave and clickNotNow. unbind clears only the four
 * fields; the listeners stay attached to their views.
 */
package com.m1248.android.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class BeneficiaryEditActivity$$ViewBinder<T extends BeneficiaryEditActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_label, "field 'mTvLabel'");
        target.mTvLabel = finder.castView(view, R.id.tv_label, "field 'mTvLabel'");
        view = finder.findRequiredView(source, R.id.et_mobile, "field 'mEtMobile'");
        target.mEtMobile = finder.castView(view, R.id.et_mobile, "field 'mEtMobile'");
        view = finder.findRequiredView(source, R.id.tv_tip, "field 'mTvTip'");
        target.mTvTip = finder.castView(view, R.id.tv_tip, "field 'mTvTip'");
        // The save button is looked up once and used both as a bound field and as the source of
        // the clickSave listener.
        view = finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'clickSave'");
        target.mBtnSave = finder.castView(view, R.id.btn_save, "field 'mBtnSave'");
        // DebouncingOnClickListener guards against a quick double tap calling clickSave twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View v
            ) {
                target.clickSave();
            }
        });
        // The not-now button has no field. It is looked up only to attach its listener, so unbind
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.btn_not_now, "method 'clickNotNow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View v
            ) {
                target.clickNotNow();
            }
        });
    }

    @Override public void unbind(T target) {
        target.mTvLabel = null;
        target.mEtMobile = null;
        target.mTvTip = null;
        target.mBtnSave = null;
    }
}
