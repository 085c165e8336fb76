/*
 * Fixes Result's payload type to GetBankInfoResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.GetBankInfoResult;
import com.m1248.android.api.result.Result;

public class GetBankInfoRequest extends Result<GetBankInfoResult> {

}
