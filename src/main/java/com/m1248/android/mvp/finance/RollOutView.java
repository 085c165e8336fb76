/*
 * Callbacks receiving the remained balance as a long, from the load or the transfer.
 */
package com.m1248.android.mvp.finance;

import com.m1248.android.base.BaseView;

public interface RollOutView extends BaseView {
    void executeOnLoadRemain(long remained);

    void executeOnRollOutSuccess(long remained);
}
