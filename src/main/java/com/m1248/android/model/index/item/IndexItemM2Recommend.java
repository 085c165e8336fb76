/*
 * Holds one two-goods row of the recommend section, together with the recommend it belongs to. For
 * example, five goods give three rows, and the third has right null.
 */
package com.m1248.android.model.index.item;

import com.m1248.android.model.Goods;
import com.m1248.android.model.index.IndexItem;
import com.m1248.android.model.index.IndexM8Recommend;

/**
 * 小八推荐的一行，左右各一件商品；商品数为奇数时最后一行 right 为 null
 */
public class IndexItemM2Recommend implements IndexItem {
    private Goods left;
    private Goods right;
    private IndexM8Recommend m8;

    public Goods getLeft() {
        return left;
    }

    public void setLeft(Goods left) {
        this.left = left;
    }

    public Goods getRight() {
        return right;
    }

    public void setRight(Goods right) {
        this.right = right;
    }

    public void setM8(IndexM8Recommend m8) {
        this.m8 = m8;
    }
}
