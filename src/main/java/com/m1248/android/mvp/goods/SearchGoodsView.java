/*
 * Search callbacks: a loaded SearchResultPage and a separate load-finished signal.
 */
package com.m1248.android.mvp.goods;

import com.m1248.android.base.BaseView;
import com.m1248.android.model.search.SearchResultPage;

public interface SearchGoodsView extends BaseView{
    void executeOnLoadList(SearchResultPage page);
    void executeOnLoadFinish();
}
