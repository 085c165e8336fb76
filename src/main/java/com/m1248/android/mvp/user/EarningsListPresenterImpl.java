/*
 * Presenter for the earnings list, adding nothing to the base presenter.
 */
package com.m1248.android.mvp.user;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

public class EarningsListPresenterImpl extends MvpBasePresenter<EarningsListView> implements EarningsListPresenter {
}
