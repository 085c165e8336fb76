/*
 * A search keyword with a millisecond timestamp. The keyword is fixed at construction, while
 * setCreateTime lets a repeated search refresh its time in place.
 */
package com.m1248.android.model.search;

/**
 * 一条搜索历史，createTime 为毫秒时间戳，列表按它从新到旧排列
 */
public class SearchHistory {
    private String keyWord;
    private long createTime;

    public SearchHistory(String keyWord, long createTime) {
        this.keyWord = keyWord;
        this.createTime = createTime;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
