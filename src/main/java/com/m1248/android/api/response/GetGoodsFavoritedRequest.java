/*
 * Fixes Result's payload type to GetGoodsFavoritedResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.GetGoodsFavoritedResult;
import com.m1248.android.api.result.Result;

public class GetGoodsFavoritedRequest extends Result<GetGoodsFavoritedResult> {
}
