package com.m1248.android.mvp.category;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

/**
 * Loads one page of goods for a category with the given sort code.
 */
public interface CategoryGoodsListPresenter extends MvpPresenter<CategoryGoodsListView> {

    /**
     * 请求分类下的商品列表
     *
     * @param ctgId 分类id
     * @param sort 排序方式
     * @param page 页码
     */
    void requestGoodsList(boolean refresh, long ctgId, int sort, int page);
}
