package com.m1248.android.api.result;

import java.util.List;

/**
 * One page of a paged list: its items, whether it is the first or the last page, and the total
 * number of rows over all pages.
 */
public class BaseListPageResult<T> {

    private boolean firstPage;

    private boolean lastPage;

    private List<T> list;

    private int totalRow;

    public boolean isFirstPage() {
        return firstPage;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public List<T> getList() {
        return list;
    }

    public int getTotalRow() {
        return totalRow;
    }
}
