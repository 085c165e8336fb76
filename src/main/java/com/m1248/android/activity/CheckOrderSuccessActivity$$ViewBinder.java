/*
 * Connects the two buttons in CheckOrderSuccessActivity's layout to its clickIndex and
 * clickPublishComment methods through debounced click listeners. No fields are bound, and
 * findRequiredView fails at bind time if either button id is missing from the layout.
 */
package com.m1248.android.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class CheckOrderSuccessActivity$$ViewBinder<T extends CheckOrderSuccessActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.btn_index, "method 'clickIndex'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickIndex();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_go_publish_comment, "method 'clickPublishComment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPublishComment();
            }
        });
    }

    /**
     * Empty because bind stores no views in the target's fields.
     */
    @Override
    public void unbind(T target) {
    }
}
