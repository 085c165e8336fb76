/*
 * Presenter contract with one call that loads logistics details by identifier.
 */
package com.m1248.android.mvp.order;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface LogisticsDetailPresenter extends MvpPresenter<LogisticsDetailView> {
    void requestLogisticsDetail(String logisticsId);
}
