/*
 * Contract for loading the user's coupon list into a CouponListView.
 */
package com.m1248.android.mvp.coupon;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface CouponListPresenter extends MvpPresenter<CouponListView> {

    void requestCouponList();
}
