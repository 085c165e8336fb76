/*
 * Fixes Result's payload type to GetCitiesResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.GetCitiesResult;
import com.m1248.android.api.result.Result;

public class GetCitiesRequest extends Result<GetCitiesResult> {
}
