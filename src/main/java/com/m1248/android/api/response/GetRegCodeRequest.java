/*
 * Fixes Result's payload type to GetRegCodeResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.GetRegCodeResult;
import com.m1248.android.api.result.Result;

public class GetRegCodeRequest extends Result<GetRegCodeResult> {
}
