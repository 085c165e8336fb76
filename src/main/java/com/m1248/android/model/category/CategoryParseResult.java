/*
 * Carries the outcome of turning navigation data into category tops: success tells whether list
 * can be used, and message holds text for the failing case. All three fields are set from outside
 * through setters and start as false, null and null.
 */
package com.m1248.android.model.category;

import java.util.List;

/**
 * The category tab's tops, built from the navigation data.
 */
public class CategoryParseResult {

    private boolean success;

    private String message;

    private List<CategoryTop> list;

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

    public List<CategoryTop> getList() {
        return list;
    }

    public void setList(List<CategoryTop> list) {
        this.list = list;
    }
}
