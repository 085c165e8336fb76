/*
 * Declares loading one TiXian detail record by its string id.
 */
package com.m1248.android.mvp.finance;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface TiXianDetailPresenter extends MvpPresenter<TiXianDetailView>{
    void requestDetail(String id);
}
