/*
 * Binds the replies screen's list and input field from source and makes the submit button call
 * clickSubmit through a debouncing listener. The button is not kept in a field, so unbind only
 * nulls mListView and mEtContent.
 */
package com.m1248.android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class GoodsCommentRepliesActivity$$ViewBinder<T extends GoodsCommentRepliesActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mListView = finder.castView((View) finder.findRequiredView(source, R.id.list_view, "field 'mListView'"), R.id.list_view, "field 'mListView'");
        target.mEtContent = finder.castView((View) finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'"), R.id.et_content, "field 'mEtContent'");
        View view = (View) finder.findRequiredView(source, R.id.btn_submit, "method 'clickSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSubmit();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mListView = null;
        target.mEtContent = null;
    }
}
