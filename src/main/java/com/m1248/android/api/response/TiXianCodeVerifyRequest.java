/*
 * Fixes Result's payload type to TiXianCodeVerifyResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.Result;
import com.m1248.android.api.result.TiXianCodeVerifyResult;

public class TiXianCodeVerifyRequest extends Result<TiXianCodeVerifyResult> {
}
