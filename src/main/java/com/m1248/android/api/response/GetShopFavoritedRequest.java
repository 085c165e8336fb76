/*
 * Fixes Result's payload type to GetShopFavoritedResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.GetShopFavoritedResult;
import com.m1248.android.api.result.Result;

public class GetShopFavoritedRequest extends Result<GetShopFavoritedResult> {
}
