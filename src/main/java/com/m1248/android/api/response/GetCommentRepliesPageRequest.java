/*
 * Result envelope with a GetCommentRepliesPageResult payload, usable as a concrete response type.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.GetCommentRepliesPageResult;
import com.m1248.android.api.result.Result;

public class GetCommentRepliesPageRequest extends Result<GetCommentRepliesPageResult> {
}
