/*
 * Holds one comment being written: the constructor fills five empty image slots, callers mark each
 * UploadImage as it uploads or fails, and getUpLoadImages turns the finished ones into a JSON
 * string of their URLs.
 */
package com.m1248.android.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * One comment being written on the client: the goods (productId), stars, text and up to five
 * images.
 */
public class PublishCommentItem {

    private int id;

    private long productId;

    private int star;

    private String thunbnail;

    private String content;

    /**
     * Set once here and never reassigned, so getImages never returns null.
     */
    private List<UploadImage> images = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getThunbnail() {
        return thunbnail;
    }

    public void setThunbnail(String thunbnail) {
        this.thunbnail = thunbnail;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<UploadImage> getImages() {
        return images;
    }

    public PublishCommentItem() {
        for (int i = 0; i < 5; i++) {
            images.add(new UploadImage());
        }
    }

    /**
     * The URLs of the images that finished uploading, as a JSON array.
     */
    public String getUpLoadImages() {
        List<String> urls = new ArrayList<>();
        for (UploadImage image : images) {
            // A slot counts only when its upload has ended without error and left a non-empty URL.
            // Example: one slot done with URL "a", one still uploading with URL "b", three
            // untouched slots give ["a"]; with no finished slot the result is "[]".
            if (!image.isUploading() && !image.isError() && image.getUrl() != null && image.getUrl().length() > 0) {
                urls.add(image.getUrl());
            }
        }
        return new Gson().toJson(urls);
    }
}
