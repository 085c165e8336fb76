package com.m1248.android.mvp.category;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.m1248.android.model.Category;

/**
 * Loads categories and their goods. First pages go through a local cache before the network.
 */
public interface CategoryPresenter extends MvpPresenter<CategoryView>{
    /**
     * 请求分类
     */
    void requestCategory();

    /**
     * 根据分类请求对应的商品
     *
     * @param category 分类对象
     * @param page 页码
     */
    void requestGoodsByCtg(boolean refresh, Category category, int page);
}
