/*
 * Fixes Result's payload type to CheckMobileResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.CheckMobileResult;
import com.m1248.android.api.result.Result;

public class CheckMobileRequest extends Result<CheckMobileResult> {
}
