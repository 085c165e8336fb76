/*
 * Wraps the category navigation cells as a single home list row. The constructor stores the given
 * list as it is, and setList replaces it.
 */
package com.m1248.android.model.index.item;

import com.m1248.android.model.index.IndexItem;
import com.m1248.android.model.index.IndexNavigation;

import java.util.List;

/**
 * 首页分类导航行，最多显示前八格
 */
public class IndexItemNavigation implements IndexItem {
    private List<IndexNavigation> list;

    public IndexItemNavigation(List<IndexNavigation> list) {
        this.list = list;
    }

    public List<IndexNavigation> getList() {
        return list;
    }

    public void setList(List<IndexNavigation> list) {
        this.list = list;
    }
}
