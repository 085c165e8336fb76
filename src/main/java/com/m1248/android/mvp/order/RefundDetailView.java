/*
 * View contract notified once a refund submission succeeds.
 */
package com.m1248.android.mvp.order;

import com.m1248.android.base.BaseView;

public interface RefundDetailView extends BaseView {
    void executeOnSubmitSuccess();
}
