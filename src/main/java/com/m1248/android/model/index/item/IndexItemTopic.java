/*
 * Wraps one topic as one home list row. The topic is fixed at construction, since there is no
 * setter.
 */
package com.m1248.android.model.index.item;

import com.m1248.android.model.index.IndexItem;
import com.m1248.android.model.index.IndexTopic;

/**
 * 首页专题行，一行一个专题
 */
public class IndexItemTopic implements IndexItem {
    private IndexTopic topic;

    public IndexItemTopic(IndexTopic topic) {
        this.topic = topic;
    }

    public IndexTopic getTopic() {
        return topic;
    }
}
