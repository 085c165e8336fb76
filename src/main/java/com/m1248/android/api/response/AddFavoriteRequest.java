/*
 * Fixes Result's payload type to AddFavoriteResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.AddFavoriteResult;
import com.m1248.android.api.result.Result;

public class AddFavoriteRequest extends Result<AddFavoriteResult> {
}
