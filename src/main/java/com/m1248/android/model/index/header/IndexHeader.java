/*
 * Marks the start of a home section in the mixed list; the int type says which section it is.
 * Types 2 and 3 carry their recommend or area in the matching field, and any other type leaves
 * both null. The type is given to the constructor and can be changed later with setType.
 */
package com.m1248.android.model.index.header;

import com.m1248.android.model.index.IndexCategoryArea;
import com.m1248.android.model.index.IndexItem;
import com.m1248.android.model.index.IndexM8Recommend;

/**
 * 首页区块的头部。type: 1 group buying, 2 recommend (carries recommend), 3 category area (carries
 * area), 4 specials.
 */
public class IndexHeader implements IndexItem {
    private int type;
    private IndexCategoryArea area;
    private IndexM8Recommend recommend;

    public IndexHeader(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public IndexCategoryArea getArea() {
        return area;
    }

    public void setArea(IndexCategoryArea area) {
        this.area = area;
    }

    public IndexM8Recommend getRecommend() {
        return recommend;
    }

    public void setRecommend(IndexM8Recommend recommend) {
        this.recommend = recommend;
    }
}
