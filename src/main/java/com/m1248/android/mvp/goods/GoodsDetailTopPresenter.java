/*
 * Presenter contract with a single request: loading top comments for a goods id into
 * GoodsDetailTopView.
 */
package com.m1248.android.mvp.goods;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface GoodsDetailTopPresenter extends MvpPresenter<GoodsDetailTopView> {
    void requestTopComment(long goodsId);
}
