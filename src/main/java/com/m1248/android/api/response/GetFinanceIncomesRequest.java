/*
 * Fixes Result's payload type to GetFinanceIncomesResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.GetFinanceIncomesResult;
import com.m1248.android.api.result.Result;

public class GetFinanceIncomesRequest extends Result<GetFinanceIncomesResult> {
}
