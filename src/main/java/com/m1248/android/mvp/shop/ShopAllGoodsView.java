/*
 * Callbacks for the shop goods list: one delivers a loaded page, the other signals that a request
 * has ended.
 */
package com.m1248.android.mvp.shop;

import com.m1248.android.base.BaseView;
import com.m1248.android.model.search.SearchResultPage;

public interface ShopAllGoodsView extends BaseView {
    void executeOnLoadList(SearchResultPage searchResultPage);
    void executeOnLoadFinish();
}
