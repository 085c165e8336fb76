/*
 * Holds one two-item row of the specials section. For example, a page of seven items gives four
 * rows, and the fourth has right null until the next page fills it.
 */
package com.m1248.android.model.index.item;

import com.m1248.android.model.index.IndexItem;
import com.m1248.android.model.index.SpecialItem;

/**
 * 特卖的一行，左右各一件；right 为 null 的末行由下一页的第一件补上
 */
public class IndexItemSpecial implements IndexItem {
    private SpecialItem left;
    private SpecialItem right;

    public SpecialItem getLeft() {
        return left;
    }

    public void setLeft(SpecialItem left) {
        this.left = left;
    }

    public SpecialItem getRight() {
        return right;
    }

    public void setRight(SpecialItem right) {
        this.right = right;
    }
}
