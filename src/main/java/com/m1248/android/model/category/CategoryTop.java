package com.m1248.android.model.category;

import java.util.List;

/**
 * A top category with its icon and its children in lines of four; hasDown when more than two
 * lines.
 */
public class CategoryTop {

    private CategoryV2 category;

    private String icon;

    private List<CategoryLine> lines;

    private boolean hasDown;

    public CategoryV2 getCategory() {
        return category;
    }

    public void setCategory(CategoryV2 category) {
        this.category = category;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<CategoryLine> getLines() {
        return lines;
    }

    public void setLines(List<CategoryLine> lines) {
        this.lines = lines;
    }

    public void setHasDown(boolean hasDown) {
        this.hasDown = hasDown;
    }

    public boolean hasDown() {
        return hasDown;
    }
}
