/*
 * Fixes Result's payload type to GetPayInfoResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.GetPayInfoResult;
import com.m1248.android.api.result.Result;

public class GetPayInfoRequest extends Result<GetPayInfoResult> {
}
