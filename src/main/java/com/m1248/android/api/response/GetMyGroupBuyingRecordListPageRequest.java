/*
 * Result envelope whose payload is a GetMyGroupBuyingRecordListPageResult, usable as a concrete
 * response type.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.GetMyGroupBuyingRecordListPageResult;
import com.m1248.android.api.result.Result;

public class GetMyGroupBuyingRecordListPageRequest extends Result<GetMyGroupBuyingRecordListPageResult> {
}
