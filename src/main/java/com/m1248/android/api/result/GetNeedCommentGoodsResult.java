/*
 * Specialises BaseListPageResult for OrderGoods items and adds no members.
 */
package com.m1248.android.api.result;

import com.m1248.android.model.order.OrderGoods;

public class GetNeedCommentGoodsResult extends BaseListPageResult<OrderGoods> {

}
