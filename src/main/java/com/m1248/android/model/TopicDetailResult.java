package com.m1248.android.model;

import java.util.List;

/**
 * A topic with one page of its goods and the total count of its goods.
 */
public class TopicDetailResult {

    private TopicDetail topicDetail;

    private String sharedLink;

    private List<Goods> productList;

    private int count;

    public TopicDetail getTopicDetail() {
        return topicDetail;
    }

    public String getSharedLink() {
        return sharedLink;
    }

    public List<Goods> getProductList() {
        return productList;
    }

    public int getCount() {
        return count;
    }
}
