/*
 * Fixes Result's payload type to ThirdBindResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.Result;
import com.m1248.android.api.result.ThirdBindResult;

public class ThirdBindRequest extends Result<ThirdBindResult> {
}
