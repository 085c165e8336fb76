/*
 * Fixes Result's payload type to GetShopInfoResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.GetShopInfoResult;
import com.m1248.android.api.result.Result;

public class GetShopInfoRequest extends Result<GetShopInfoResult> {
}
