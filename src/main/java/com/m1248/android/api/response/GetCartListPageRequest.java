/*
 * Fixes Result's payload type to GetCartListPageResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.GetCartListPageResult;
import com.m1248.android.api.result.Result;

public class GetCartListPageRequest extends Result<GetCartListPageResult> {
}
