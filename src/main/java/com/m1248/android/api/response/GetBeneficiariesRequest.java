/*
 * Fixes Result's payload type to GetBeneficiariesResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.GetBeneficiariesResult;
import com.m1248.android.api.result.Result;

public class GetBeneficiariesRequest extends Result<GetBeneficiariesResult> {
}
