/*
 * Fixes Result's payload type to GetSpecialIdListResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.GetSpecialIdListResult;
import com.m1248.android.api.result.Result;

public class GetSpecialIdListRequest extends Result<GetSpecialIdListResult> {
}
