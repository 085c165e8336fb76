/*
 * Wraps one SearchResultPage named page, which reads null until setPage is called.
 */
package com.m1248.android.api.result;

import com.m1248.android.model.search.SearchResultPage;

public class SearchResultPageResult {

    private SearchResultPage page;

    public SearchResultPage getPage() {
        return page;
    }

    public void setPage(SearchResultPage page) {
        this.page = page;
    }
}
