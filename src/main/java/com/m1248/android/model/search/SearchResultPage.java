package com.m1248.android.model.search;

import com.m1248.android.api.result.BaseListPageResult;
import com.m1248.android.model.Goods;

/**
 * 一页搜索（或店铺商品）结果
 */
public class SearchResultPage extends BaseListPageResult<Goods> {
}
