package com.m1248.android.model;

import java.util.List;

/**
 * A spec of goods (e.g. colour) with its values; selected is the value picked on the client.
 */
public class Spec {

    private long specId;

    private String spec;

    private List<SpecItem> values;

    private SpecItem selected;

    public long getSpecId() {
        return specId;
    }

    public String getSpec() {
        return spec;
    }

    public List<SpecItem> getValues() {
        return values;
    }

    public SpecItem getSelected() {
        return selected;
    }

    public void setSelected(SpecItem selected) {
        this.selected = selected;
    }
}
