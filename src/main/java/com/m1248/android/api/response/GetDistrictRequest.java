/*
 * Fixes Result's payload type to GetDistrictResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.GetDistrictResult;
import com.m1248.android.api.result.Result;

public class GetDistrictRequest extends Result<GetDistrictResult> {
}
