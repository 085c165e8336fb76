/*
 * Connects a SelectBankDialog to its inflated layout. The wheel and the empty view become fields,
 * and the cancel and OK views get click listeners that call clickCancel and clickOk. Every id is
 * required, so a missing one makes bind fail with the quoted name.
 */
package com.m1248.android.activity.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;
import com.m1248.android.widget.EmptyView;
import com.m1248.android.widget.wheel.WheelView;

public class SelectBankDialog$$ViewBinder<T extends SelectBankDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.wheel_reason, "field 'mWheelBank'");
        target.mWheelBank = (WheelView) finder.castView(view, R.id.wheel_reason, "field 'mWheelBank'");
        view = (View) finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
        target.mEmptyView = (EmptyView) finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
        view = (View) finder.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
        // DebouncingOnClickListener ignores repeated clicks that arrive before the first has been
        // processed, so a double tap does not call the target twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCancel();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_ok, "method 'clickOk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOk();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the two fields are cleared; the click listeners set in bind stay on their views.
        target.mWheelBank = null;
        target.mEmptyView = null;
    }
}
