/*
 * Holds one row of a recommend category area: up to two goods, the area it belongs to and that
 * area's category links. A row whose right is null shows the links in that slot. An odd number of
 * goods therefore leaves the last row's right side to the links.
 */
package com.m1248.android.model.index.item;

import com.m1248.android.model.Goods;
import com.m1248.android.model.index.IndexCategory;
import com.m1248.android.model.index.IndexCategoryArea;
import com.m1248.android.model.index.IndexItem;

import java.util.List;

/**
 * 推荐场区的一行，左右各一件商品。right 为 null 的行在右边显示场区的分类链接（categories）。
 */
public class IndexItemCategory implements IndexItem {
    private Goods left;
    private Goods right;
    private List<IndexCategory> categories;
    private IndexCategoryArea categoryArea;

    public Goods getLeft() {
        return left;
    }

    public void setLeft(Goods left) {
        this.left = left;
    }

    public Goods getRight() {
        return right;
    }

    public void setRight(Goods right) {
        this.right = right;
    }

    public List<IndexCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<IndexCategory> categories) {
        this.categories = categories;
    }

    public void setCategoryArea(IndexCategoryArea categoryArea) {
        this.categoryArea = categoryArea;
    }
}
