/*
 * View for the transaction list; it adds nothing to BaseView.
 */
package com.m1248.android.mvp.user;

import com.m1248.android.base.BaseView;

public interface TransactionListView extends BaseView {
}
