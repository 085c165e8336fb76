/*
 * Looks up each child of a CategoryLineView's layout by resource id and stores it in the matching
 * field of the target, then routes taps on the down arrow to the target's clickDown method. unbind
 * clears the same fields.
 */
package com.m1248.android.activity.view;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class CategoryLineView$$ViewBinder<T extends com.m1248.android.activity.view.CategoryLineView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the description string, if the id is absent from source.
        // castView casts the result to the field's declared type.
        view = finder.findRequiredView(source, R.id.tv_ctg_1, "field 'mTvCtg1'");
        target.mTvCtg1 = finder.castView(view, R.id.tv_ctg_1, "field 'mTvCtg1'");
        view = finder.findRequiredView(source, R.id.tv_ctg_2, "field 'mTvCtg2'");
        target.mTvCtg2 = finder.castView(view, R.id.tv_ctg_2, "field 'mTvCtg2'");
        view = finder.findRequiredView(source, R.id.tv_ctg_3, "field 'mTvCtg3'");
        target.mTvCtg3 = finder.castView(view, R.id.tv_ctg_3, "field 'mTvCtg3'");
        view = finder.findRequiredView(source, R.id.tv_ctg_4, "field 'mTvCtg4'");
        target.mTvCtg4 = finder.castView(view, R.id.tv_ctg_4, "field 'mTvCtg4'");
        view = finder.findRequiredView(source, R.id.iv_down, "field 'down' and method 'clickDown'");
        target.down = finder.castView(view, R.id.iv_down, "field 'down'");
        // The debouncing listener drops rapid repeat taps before forwarding one to clickDown.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {

                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.clickDown();
                    }
                }
        );
        // The separators are kept as plain View fields, so no cast is needed.
        view = finder.findRequiredView(source, R.id.line_1, "field 'line1'");
        target.line1 = view;
        view = finder.findRequiredView(source, R.id.line_2, "field 'line2'");
        target.line2 = view;
        view = finder.findRequiredView(source, R.id.line_3, "field 'line3'");
        target.line3 = view;
    }

    @Override
    public void unbind(T target) {
        // After unbind the target holds no view references, and bind must run again before the
        // fields are used.
        target.mTvCtg1 = null;
        target.mTvCtg2 = null;
        target.mTvCtg3 = null;
        target.mTvCtg4 = null;
        target.down = null;
        target.line1 = null;
        target.line2 = null;
        target.line3 = null;
    }
}
