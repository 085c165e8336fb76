package com.m1248.android.model;

/**
 * A topic's head: title, HTML description, image, and the category its goods are listed under.
 */
public class TopicDetail {

    private String title;

    private String description;

    private String image;

    private String category;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getCategory() {
        return category;
    }
}
