/*
 * Result envelope with a GetNeedCommentGoodsPageResult payload, usable as a concrete response
 * type.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.GetNeedCommentGoodsPageResult;
import com.m1248.android.api.result.Result;

public class GetNeedCommentGoodsPageRequest extends Result<GetNeedCommentGoodsPageResult> {
}
