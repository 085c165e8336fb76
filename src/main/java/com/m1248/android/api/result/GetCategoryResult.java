package com.m1248.android.api.result;

import com.m1248.android.model.Category;

import java.util.List;

/**
 * The category tree: top categories, each with its children.
 */
public class GetCategoryResult {

    private List<Category> list;

    public List<Category> getList() {
        return list;
    }
}
