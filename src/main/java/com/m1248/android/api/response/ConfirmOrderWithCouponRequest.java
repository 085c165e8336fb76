/*
 * Result envelope with a ConfirmOrderWithCouponResult payload, usable as a concrete response type.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.ConfirmOrderWithCouponResult;
import com.m1248.android.api.result.Result;

public class ConfirmOrderWithCouponRequest extends Result<ConfirmOrderWithCouponResult> {
}
