/*
 * Wraps one FinanceLogPage named page; the field stays null until setPage assigns it.
 */
package com.m1248.android.api.result;

import com.m1248.android.model.finance.FinanceLogPage;

public class FinanceLogPageResult {

    private FinanceLogPage page;

    public FinanceLogPage getPage() {
        return page;
    }

    public void setPage(FinanceLogPage page) {
        this.page = page;
    }
}
