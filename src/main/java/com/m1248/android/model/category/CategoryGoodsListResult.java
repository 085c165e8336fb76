package com.m1248.android.model.category;

import com.m1248.android.model.Goods;

import java.util.List;

/**
 * One page of a category's goods and the category's name.
 */
public class CategoryGoodsListResult {

    private List<Goods> productList;

    private String ncName;

    public List<Goods> getProductList() {
        return productList;
    }

    public String getNcName() {
        return ncName;
    }
}
