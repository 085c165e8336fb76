/*
 * Result envelope with a GetGoodsCommentPageResult payload, usable as a concrete response type.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.GetGoodsCommentPageResult;
import com.m1248.android.api.result.Result;

public class GetGoodsCommentPageRequest extends Result<GetGoodsCommentPageResult> {
}
