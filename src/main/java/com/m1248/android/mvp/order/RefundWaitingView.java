/*
 * View contract that receives a loaded Refund and a cancellation confirmation.
 */
package com.m1248.android.mvp.order;

import com.m1248.android.base.BaseView;
import com.m1248.android.model.Refund;

public interface RefundWaitingView extends BaseView {
    void executeOnLoadRefund(Refund refund);
    void executeOnCancelRefund();
}
