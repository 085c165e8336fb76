package com.m1248.android.mobileim.fundamental.config;

/**
 * One smiley pack: its images and names, and how the panel lays it out (getOffset() rows of
 * getLimit() cells per page). Mode 1 packs insert their names as text, mode 2 packs send their
 * images as pictures.
 */
public class ConfigBase {

    public static final int MODE_TEXT = 1;
    public static final int MODE_IMAGE = 2;

    private final int offset;
    private final int limit;
    private final int mode;
    private final String[] names;
    private final int[] values;

    public ConfigBase(int offset, int limit, int mode, String[] names, int[] values) {
        this.offset = offset;
        this.limit = limit;
        this.mode = mode;
        this.names = names;
        this.values = values;
    }

    public int getOffset() {
        return offset;
    }

    public int getLimit() {
        return limit;
    }

    public int getMode() {
        return mode;
    }

    public String[] getNames() {
        return names;
    }

    public int[] getValues() {
        return values;
    }
}
