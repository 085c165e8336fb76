package com.m1248.android.model;

/**
 * A home page banner: its image and the in-app link it opens.
 */
public class Banner {

    private String image;

    private String url;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
