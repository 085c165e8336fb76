/*
 * Result envelope with a GetGroupBuyingDetailResult payload, usable as a concrete response type.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.GetGroupBuyingDetailResult;
import com.m1248.android.api.result.Result;

public class GetGroupBuyingDetailRequest extends Result<GetGroupBuyingDetailResult> {
}
