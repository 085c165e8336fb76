/*
 * Fixes Result's payload type to GetRefundReasonsResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.GetRefundReasonsResult;
import com.m1248.android.api.result.Result;

public class GetRefundReasonsRequest extends Result<GetRefundReasonsResult> {
}
