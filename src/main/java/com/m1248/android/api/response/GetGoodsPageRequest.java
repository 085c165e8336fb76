/*
 * Fixes Result's payload type to GetGoodsPageResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.GetGoodsPageResult;
import com.m1248.android.api.result.Result;

public class GetGoodsPageRequest extends Result<GetGoodsPageResult> {
}
