/*
 * Fixes Result's payload type to GetConsigneeListResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.GetConsigneeListResult;
import com.m1248.android.api.result.Result;

public class GetConsigneeListRequest extends Result<GetConsigneeListResult> {
}
