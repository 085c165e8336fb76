/*
 * Fixes Result's payload type to GetSpecialListResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.GetSpecialListResult;
import com.m1248.android.api.result.Result;

public class GetSpecialListRequest extends Result<GetSpecialListResult> {
}
