/*
 * Fixes Result's payload type to TiXianResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.Result;
import com.m1248.android.api.result.TiXianResult;

public class TiXianRequest extends Result<TiXianResult> {
}
