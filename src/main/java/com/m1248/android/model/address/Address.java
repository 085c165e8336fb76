package com.m1248.android.model.address;

/**
 * A province, city or district: name in full, abbr as shown in short.
 */
public class Address {

    private int id;

    private String name;

    private String abbr;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAbbr() {
        return abbr;
    }
}
