/*
 * Read-only pair of text and time, both kept as plain strings.
 */
package com.m1248.android.model.order;

/**
 * 物流跟踪的一条记录：context 是描述，time 是时间文字
 */
public class LogisticsTrack {
    private String context;
    private String time;

    public String getContext() {
        return context;
    }

    public String getTime() {
        return time;
    }
}
