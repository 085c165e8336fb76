/*
 * Fixes Result's payload type to GetFavoritePageResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.GetFavoritePageResult;
import com.m1248.android.api.result.Result;

public class GetFavoritePageRequest extends Result<GetFavoritePageResult> {
}
