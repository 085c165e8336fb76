/*
 * Fixes Result's payload type to VerifyMobileResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.Result;
import com.m1248.android.api.result.VerifyMobileResult;

public class VerifyMobileRequest extends Result<VerifyMobileResult> {
}
