/*
 * Wires the income and expense screen to its layout. bind stores the pinned-section list view
 * found by id and fails if it is missing. unbind clears it again.
 */
package com.m1248.android.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;
import com.m1248.android.widget.PinnedSectionListView;

public class IncomeAndExpensesActivity$$ViewBinder<T extends IncomeAndExpensesActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    }

    @Override
    public void unbind(T target) {
        target.mListView = null;
    }
}
