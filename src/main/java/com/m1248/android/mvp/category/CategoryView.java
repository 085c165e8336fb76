/*
 * Callbacks through which CategoryPresenterImpl delivers the filtered category list and pages of
 * goods. Categories and goods have separate failure and finish signals, so each list can end its
 * loading state on its own.
 */
package com.m1248.android.mvp.category;

import com.m1248.android.api.result.GetGoodsResult;
import com.m1248.android.base.BaseView;
import com.m1248.android.model.Category;

import java.util.List;

public interface CategoryView extends BaseView{

    /**
     * 获取到分类列表数据
     *
     * @param categories 分类列表
     */
    void executeLoadedCategory(List<Category> categories);

    /**
     * 获取到商品（根据分类筛选出来的）
     *
     * @param result 商品分页结果
     */
    void executeLoadedGoods(GetGoodsResult result);

    void executeLoadedFailure(String errorMsg);

    void executeOnLoadFinish();

    void executeOnLoadedCategoryError(String message);

    void executeOnLoadedCategoryFinish();
}
