/*
 * Fixes Result's payload type to GetMyCommentsInfoResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.GetMyCommentsInfoResult;
import com.m1248.android.api.result.Result;

public class GetMyCommentsInfoRequest extends Result<GetMyCommentsInfoResult> {
}
