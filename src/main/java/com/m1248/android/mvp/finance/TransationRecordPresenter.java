/*
 * Declares a paged transaction record load taking an int type and page index.
 */
package com.m1248.android.mvp.finance;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface TransationRecordPresenter extends MvpPresenter<TransactionRecordView>{
    void requestList(int type, int pageIndex);
}
