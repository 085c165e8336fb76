package com.m1248.android.mvp.goods;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

/**
 * Searches goods by keyword; the caller chooses the sort order and the page number.
 */
public interface SearchGoodsPresenter extends MvpPresenter<SearchGoodsView> {
    void requestSearchGoods(boolean showLoading, String keyword, int order, int pageNumber);
}
