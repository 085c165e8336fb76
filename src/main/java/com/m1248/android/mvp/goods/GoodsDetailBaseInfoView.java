/*
 * View contract that adds no callbacks beyond those declared in BaseView.
 */
package com.m1248.android.mvp.goods;

import com.m1248.android.base.BaseView;

public interface GoodsDetailBaseInfoView extends BaseView {
}
