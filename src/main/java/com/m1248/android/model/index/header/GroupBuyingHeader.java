package com.m1248.android.model.index.header;

import com.m1248.android.model.index.IndexItem;

/**
 * 首页团购区的头部，列表按类型识别，不带数据
 */
public class GroupBuyingHeader implements IndexItem {
}
