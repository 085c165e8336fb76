/*
 * Fixes Result's payload type to GetOrderDetailResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.GetOrderDetailResult;
import com.m1248.android.api.result.Result;

public class GetOrderDetailRequest extends Result<GetOrderDetailResult> {
}
