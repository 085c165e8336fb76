/*
 * Holds one home topic as an image, a url and an id. IndexItemTopic wraps one of these per list
 * row, and all three fields can be set.
 */
package com.m1248.android.model.index;

/**
 * 首页专题：url 为空时按 id 打开专题详情
 */
public class IndexTopic {
    private long id;
    private String image;
    private String url;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
