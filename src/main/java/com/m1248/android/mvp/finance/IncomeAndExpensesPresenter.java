/*
 * Declares a paged load of the finance log list by page index.
 */
package com.m1248.android.mvp.finance;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface IncomeAndExpensesPresenter extends MvpPresenter<IncomeAndExpensesView>{
    void requestFinanceLogList( int pageIndex);
}
