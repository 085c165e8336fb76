/*
 * Fixes Result's payload type to GetGoodsDetailResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.GetGoodsDetailResult;
import com.m1248.android.api.result.Result;

public class GetGoodsDetailRequest extends Result<GetGoodsDetailResult> {
}
