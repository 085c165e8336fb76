/*
 * Wraps one TransactionRecordPage named page, which is exposed through getPage and setPage.
 */
package com.m1248.android.api.result;

public class TransactionRecordPageResult {

    private TransactionRecordPage page;

    public TransactionRecordPage getPage() {
        return page;
    }

    public void setPage(TransactionRecordPage page) {
        this.page = page;
    }
}
