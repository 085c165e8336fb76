/*
 * Describes one recommended product area: a numeric id, name, url, image and moreGoods strings,
 * and a list of IndexCategory entries. Every field is a plain mutable property that starts null or
 * 0 and is filled only through its setter.
 */
package com.m1248.android.model.index;

import java.util.List;

/**
 * 推荐场区
 */
public class IndexCategoryArea {
    private long productAreaId;
    private String productAreaName;
    private String productAreaUrl;
    private String productAreaImage;
    private String moreGoods;
    /**
     * The list is stored and returned by reference with no copy. Changes made to the list returned
     * by getCategorys therefore change this object's data.
     */
    private List<IndexCategory> categorys;

    public long getProductAreaId() {
        return productAreaId;
    }

    public void setProductAreaId(long productAreaId) {
        this.productAreaId = productAreaId;
    }

    public String getProductAreaName() {
        return productAreaName;
    }

    public void setProductAreaName(String productAreaName) {
        this.productAreaName = productAreaName;
    }

    public String getProductAreaUrl() {
        return productAreaUrl;
    }

    public void setProductAreaUrl(String productAreaUrl) {
        this.productAreaUrl = productAreaUrl;
    }

    public List<IndexCategory> getCategorys() {
        return categorys;
    }

    public void setCategorys(List<IndexCategory> categorys) {
        this.categorys = categorys;
    }

    public String getProductAreaImage() {
        return productAreaImage;
    }

    public void setProductAreaImage(String productAreaImage) {
        this.productAreaImage = productAreaImage;
    }

    public String getMoreGoods() {
        return moreGoods;
    }

    public void setMoreGoods(String moreGoods) {
        this.moreGoods = moreGoods;
    }
}
