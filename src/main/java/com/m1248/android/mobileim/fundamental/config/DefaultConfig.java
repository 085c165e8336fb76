package com.m1248.android.mobileim.fundamental.config;

/**
 * The kit's own animated (GIF) smiley pack: a tap sends the GIF named at that index as a message.
 */
public class DefaultConfig extends ConfigBase {

    public DefaultConfig(int offset, int limit, String[] gifNames, int[] values) {
        super(offset, limit, MODE_IMAGE, gifNames, values);
    }
}
