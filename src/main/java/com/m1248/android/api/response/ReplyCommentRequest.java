/*
 * Fixes Result's payload type to ReplyCommentResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.ReplyCommentResult;
import com.m1248.android.api.result.Result;

public class ReplyCommentRequest  extends Result<ReplyCommentResult>{

}
