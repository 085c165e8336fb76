/*
 * Holds the outcome of preparing a topic for its list: source keeps the loaded TopicDetailResult,
 * items its goods as TopicTwoItem rows, and success with message tell whether it worked. All four
 * fields are plain setter-filled state, null or false until set.
 */
package com.m1248.android.model;

import java.util.List;

/**
 * A loaded topic page and its goods paired two by two for the list.
 */
public class TopicDetailParseResult {

    private TopicDetailResult source;

    private List<TopicTwoItem> items;

    private boolean success;

    private String message;

    public TopicDetailResult getSource() {
        return source;
    }

    public void setSource(TopicDetailResult source) {
        this.source = source;
    }

    public List<TopicTwoItem> getItems() {
        return items;
    }

    public void setItems(List<TopicTwoItem> items) {
        this.items = items;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
