/*
 * Fixes Result's payload type to SubmitRefundResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.Result;
import com.m1248.android.api.result.SubmitRefundResult;

public class SubmitRefundRequest extends Result<SubmitRefundResult> {
}
