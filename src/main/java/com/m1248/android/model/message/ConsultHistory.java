/*
 * Holds one row of the CONSULT_HISTORY table: a nullable row id, the shop, the user and a time.
 * The DAO uses the full constructor when it reads new rows. The no-arg constructor and the setters
 * let it refill an existing object.
 */
package com.m1248.android.model.message;

/**
 * Entity mapped to table "CONSULT_HISTORY": when a user last started a consultation with a shop's
 * customer service. time is in millis.
 */
public class ConsultHistory {

    /**
     * Boxed Long so that a new entry can have no id yet. The table assigns one on insert, and the
     * DAO writes it back here.
     */
    private Long id;
    private long shopId;
    private long userId;
    private long time;

    public ConsultHistory() {
    }

    public ConsultHistory(Long id, long shopId, long userId, long time) {
        this.id = id;
        this.shopId = shopId;
        this.userId = userId;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "ConsultHistory{id=" + id + ", shopId=" + shopId + ", userId=" + userId + ", time=" + time + "}";
    }
}
