/*
 * Binds the generic Result type to GetCouponListResult and adds no members.
 */
package com.m1248.android.api.result;

public class GetCouponListResultResponse extends Result<GetCouponListResult> {
}
