/*
 * View callbacks for the coupon list: it receives the loaded result and a finish signal after each
 * response.
 */
package com.m1248.android.mvp.coupon;

import com.m1248.android.api.result.GetCouponListResult;
import com.m1248.android.base.BaseView;

public interface CouponListView extends BaseView {
    void executeOnLoadList(GetCouponListResult data);
    void executeOnLoadFinish();
}
