package com.m1248.android.api.result;

import com.m1248.android.model.Goods;

/**
 * One page of goods.
 */
public class GetGoodsResult extends BaseListPageResult<Goods> {
}
