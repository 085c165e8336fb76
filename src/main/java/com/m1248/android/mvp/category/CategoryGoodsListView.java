package com.m1248.android.mvp.category;

import com.m1248.android.base.BaseView;
import com.m1248.android.model.category.CategoryGoodsListResult;

/**
 * Results of a category goods request. executeOnLoadError may receive null.
 */
public interface CategoryGoodsListView extends BaseView {

    /**
     * 加载成功
     *
     * @param result 分类商品列表结果
     */
    void executeOnLoadSuccess(CategoryGoodsListResult result);

    /**
     * 加载失败
     *
     * @param msg 错误信息
     */
    void executeOnLoadError(String msg);

    /**
     * 加载完成
     */
    void executeOnLoadFinish();
}
