package com.m1248.android.model;

import java.util.List;

/**
 * A goods category (code names it in goods queries) with its children; parent is set on the
 * client.
 */
public class Category {

    private int id;

    private String name;

    private String code;

    private List<Category> childList;

    private Category parent;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public List<Category> getChildList() {
        return childList;
    }

    public void setParent(Category parent) {
        this.parent = parent;
    }

    /**
     * A copy of this category without its children, to hang under a child as its parent.
     */
    public Category copy() {
        Category category = new Category();
        category.id = id;
        category.name = name;
        category.code = code;
        category.parent = parent;
        return category;
    }
}
