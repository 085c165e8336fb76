/*
 * Fixes Result's payload type to GetCategoryResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.GetCategoryResult;
import com.m1248.android.api.result.Result;

public class GetCategoryRequest extends Result<GetCategoryResult> {
}
