/*
 * Result envelope with a GetGroupBuyingListPageResult payload, usable as a concrete response type.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.GetGroupBuyingListPageResult;
import com.m1248.android.api.result.Result;

public class GetGroupBuyingListPageRequest extends Result<GetGroupBuyingListPageResult> {
}
