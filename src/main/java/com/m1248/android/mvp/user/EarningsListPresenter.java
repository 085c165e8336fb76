/*
 * Presenter contract for the earnings list; it declares no methods.
 */
package com.m1248.android.mvp.user;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface EarningsListPresenter extends MvpPresenter<EarningsListView> {
}
