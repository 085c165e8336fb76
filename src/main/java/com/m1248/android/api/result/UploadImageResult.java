package com.m1248.android.api.result;

/**
 * The URL of the uploaded image.
 */
public class UploadImageResult {

    private String url;

    public String getUrl() {
        return url;
    }
}
