/*
 * Fixes Result's payload type to GetBankListResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.GetBankListResult;
import com.m1248.android.api.result.Result;

public class GetBankListRequest extends Result<GetBankListResult> {
}
