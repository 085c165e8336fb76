/*
 * Presenter contract for the index screen: requests one page of specials, optionally showing
 * loading.
 */
package com.m1248.android.mvp.index;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface IndexPresenter extends MvpPresenter<IndexView> {
     void requestSpecialList(boolean refresh, int page);
}
