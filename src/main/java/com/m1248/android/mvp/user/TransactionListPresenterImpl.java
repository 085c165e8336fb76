/*
 * Binds a TransactionListView to the Mosby base presenter and adds no requests of its own.
 */
package com.m1248.android.mvp.user;

public class TransactionListPresenterImpl extends com.hannesdorfmann.mosby.mvp.MvpBasePresenter<TransactionListView> implements TransactionListPresenter {
}
