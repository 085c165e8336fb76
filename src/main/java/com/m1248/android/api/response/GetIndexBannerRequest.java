/*
 * Fixes Result's payload type to GetIndexBannerResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.GetIndexBannerResult;
import com.m1248.android.api.result.Result;

public class GetIndexBannerRequest extends Result<GetIndexBannerResult> {
}
