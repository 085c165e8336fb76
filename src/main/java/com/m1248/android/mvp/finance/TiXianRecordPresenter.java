/*
 * Declares a paged TiXian record load with a flag for the loading state.
 */
package com.m1248.android.mvp.finance;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface TiXianRecordPresenter extends MvpPresenter<TiXianRecordView> {
    void requestTiXianRecordList(boolean showLoading,int pageIndex);
}
