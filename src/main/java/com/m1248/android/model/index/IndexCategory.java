/*
 * Holds one category link as an id and a display name, with setters so the client can fill it in.
 */
package com.m1248.android.model.index;

/**
 * 推荐场区下的分类链接
 */
public class IndexCategory {
    private long id;
    private String name;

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
}
