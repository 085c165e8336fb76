/*
 * Fixes Result's payload type to UpdateProfileResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.Result;
import com.m1248.android.api.result.UpdateProfileResult;

public class UpdateProfileRequest extends Result<UpdateProfileResult> {
}
