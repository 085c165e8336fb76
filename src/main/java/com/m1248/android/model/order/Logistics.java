/*
 * Read-only shipping data for one order: carrier name, waybill number and a list of LogisticsTrack
 * entries, with getters only.
 */
package com.m1248.android.model.order;

import java.util.List;

/**
 * 一个订单的物流：快递公司、运单号和跟踪记录（最新的在前）
 */
public class Logistics {
    private String expressName;
    private String expressNumber;
    private List<LogisticsTrack> trackList;

    public String getExpressName() {
        return expressName;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public List<LogisticsTrack> getTrackList() {
        return trackList;
    }
}
