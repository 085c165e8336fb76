package com.m1248.android.api.result;

/**
 * The favourite record that was just made; its id is what a later cancel sends.
 */
public class AddFavoriteResult {

    private long id;

    public long getId() {
        return id;
    }
}
