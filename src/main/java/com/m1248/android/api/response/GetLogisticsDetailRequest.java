/*
 * Fixes Result's payload type to GetLogisticsDetailResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.GetLogisticsDetailResult;
import com.m1248.android.api.result.Result;

public class GetLogisticsDetailRequest extends Result<GetLogisticsDetailResult> {
}
