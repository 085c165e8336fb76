/*
 * Fixes Result's payload type to GetOrderListPageResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.GetOrderListPageResult;
import com.m1248.android.api.result.Result;

public class GetOrderListPageRequest extends Result<GetOrderListPageResult> {
}
