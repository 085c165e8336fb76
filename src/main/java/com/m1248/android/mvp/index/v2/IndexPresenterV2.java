/*
 * Contract for loading one index page, optionally completing a given special row.
 */
package com.m1248.android.mvp.index.v2;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.m1248.android.model.index.item.IndexItemSpecial;

public interface IndexPresenterV2 extends MvpPresenter<IndexViewV2> {
    void requestIndex(boolean refresh, final int page, final IndexItemSpecial special);
}
