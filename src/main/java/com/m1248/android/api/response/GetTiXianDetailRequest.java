/*
 * Fixes Result's payload type to GetTiXianDetailResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.GetTiXianDetailResult;
import com.m1248.android.api.result.Result;

public class GetTiXianDetailRequest extends Result<GetTiXianDetailResult> {
}
