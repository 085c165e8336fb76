package com.m1248.android.model;

/**
 * One value of a spec.
 */
public class SpecItem {

    private long id;

    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
