/*
 * Fixes Result's payload type to GetProvincesResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.GetProvincesResult;
import com.m1248.android.api.result.Result;

public class GetProvincesRequest extends Result<GetProvincesResult> {
}
