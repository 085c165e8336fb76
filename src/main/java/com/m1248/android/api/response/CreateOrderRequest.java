/*
 * Fixes Result's payload type to CreateOrderResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.CreateOrderResult;
import com.m1248.android.api.result.Result;

public class CreateOrderRequest extends Result<CreateOrderResult> {
}
