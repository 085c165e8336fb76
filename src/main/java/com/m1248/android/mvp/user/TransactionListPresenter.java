/*
 * Presenter contract for the transaction list; it declares no methods.
 */
package com.m1248.android.mvp.user;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface TransactionListPresenter extends MvpPresenter<TransactionListView> {
}
