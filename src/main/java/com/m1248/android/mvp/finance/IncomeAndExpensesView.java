/*
 * Callbacks for delivering a finance log page and signalling that a load attempt ended.
 */
package com.m1248.android.mvp.finance;

import com.m1248.android.base.BaseView;
import com.m1248.android.model.finance.FinanceLogPage;

public interface IncomeAndExpensesView extends BaseView{
    void executeOnLoadList(FinanceLogPage page);
    void executeOnLoadFinish();
}
