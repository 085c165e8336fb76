/*
 * Fixes Result's payload type to GetFinanceRemainedResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.GetFinanceRemainedResult;
import com.m1248.android.api.result.Result;

public class GetFinanceRemainedRequest extends Result<GetFinanceRemainedResult> {
}
