/*
 * Fixes Result's payload type to GetWalletBalanceResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.GetWalletBalanceResult;
import com.m1248.android.api.result.Result;

public class GetWalletBalanceRequest extends Result<GetWalletBalanceResult> {
}
