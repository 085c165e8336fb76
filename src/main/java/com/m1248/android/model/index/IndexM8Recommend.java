/*
 * A settable pair of topic id and "more" label. Both the recommend header and its goods rows refer
 * to it.
 */
package com.m1248.android.model.index;

/**
 * 小八推荐专题：id 是专题 id，moreGoods 是“更多”的文字，为空时不显示
 */
public class IndexM8Recommend {
    private long id;
    private String moreGoods;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMoreGoods() {
        return moreGoods;
    }

    public void setMoreGoods(String moreGoods) {
        this.moreGoods = moreGoods;
    }
}
