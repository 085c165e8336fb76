/*
 * Describes one navigation category: its own id, the goods category id it maps to and the
 * navigation it belongs to. Every field has a setter, so besides entries read from data, the
 * client can build the "all" entry itself by setting all to true and topName to the top's name.
 */
package com.m1248.android.model.category;

/**
 * A navigation category; all marks the client-made "all" entry that lists its top (topName).
 */
public class CategoryV2 {

    private long id;

    private String name;

    private long categoryId;

    private long navigationId;

    /**
     * Starts as false, so an entry is an ordinary category unless this flag is set.
     */
    private boolean all;

    private String topName;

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

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public long getNavigationId() {
        return navigationId;
    }

    public void setNavigationId(long navigationId) {
        this.navigationId = navigationId;
    }

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }

    public String getTopName() {
        return topName;
    }

    public void setTopName(String topName) {
        this.topName = topName;
    }
}
