package com.m1248.android.model;

/**
 * One buyable variant of goods: specs names its spec values in the order of the goods' specs, as
 * "specId:valueId##specId:valueId"; price in fen.
 */
public class SKU {

    private long id;

    private String specs;

    private long price;

    private int stock;

    public long getId() {
        return id;
    }

    public String getSpecs() {
        return specs;
    }

    public long getPrice() {
        return price;
    }

    public int getStock() {
        return stock;
    }
}
