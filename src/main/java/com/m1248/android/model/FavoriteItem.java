package com.m1248.android.model;

/**
 * A favourite: id is the record, targetId the goods or shop it keeps; selected is set on the
 * client.
 */
public class FavoriteItem {

    private long id;

    private long targetId;

    private String title;

    private String name;

    private String logo;

    private String mainThumbnail;

    private long price;

    private boolean selected;

    public long getId() {
        return id;
    }

    public long getTargetId() {
        return targetId;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getMainThumbnail() {
        return mainThumbnail;
    }

    public long getPrice() {
        return price;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
