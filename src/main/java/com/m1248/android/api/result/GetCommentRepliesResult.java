/*
 * Specialises BaseListPageResult for CommentReply items and adds no members of its own.
 */
package com.m1248.android.api.result;

import com.m1248.android.model.CommentReply;

public class GetCommentRepliesResult extends BaseListPageResult<CommentReply> {

}
