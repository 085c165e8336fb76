/*
 * Holds four CategoryV2 levels, ctg1 through ctg4, each starting null and set on its own. The
 * accessors appear out of level order, but each one maps only to the field with the same number.
 */
package com.m1248.android.model.category;

public class CategoryLine {
    private CategoryV2 ctg1;
    private CategoryV2 ctg2;
    private CategoryV2 ctg3;
    private CategoryV2 ctg4;

    public CategoryV2 getCtg2() {
        return ctg2;
    }

    public void setCtg2(CategoryV2 ctg2) {
        this.ctg2 = ctg2;
    }

    public CategoryV2 getCtg4() {
        return ctg4;
    }

    public void setCtg4(CategoryV2 ctg4) {
        this.ctg4 = ctg4;
    }

    public CategoryV2 getCtg3() {
        return ctg3;
    }

    public void setCtg3(CategoryV2 ctg3) {
        this.ctg3 = ctg3;
    }

    public CategoryV2 getCtg1() {
        return ctg1;
    }

    public void setCtg1(CategoryV2 ctg1) {
        this.ctg1 = ctg1;
    }
}
