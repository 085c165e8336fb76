package com.m1248.android.api.result;

import com.m1248.android.model.Comment;

/**
 * One page of comments on goods.
 */
public class GetGoodsCommentResult extends BaseListPageResult<Comment> {
}
