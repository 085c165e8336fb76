/*
 * Holds one cell of the home category navigation: the id to open, a label and an image.
 * IndexItemNavigation groups a list of these into one row.
 */
package com.m1248.android.model.index;

/**
 * 首页分类导航的一格：打开 id 对应的分类商品列表
 */
public class IndexNavigation {
    private long id;
    private String name;
    private String image;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
