package com.m1248.android.model;

/**
 * A shop as shown above its goods.
 */
public class ShopBaseInfo {

    private long id;

    private String name;

    private String logo;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
