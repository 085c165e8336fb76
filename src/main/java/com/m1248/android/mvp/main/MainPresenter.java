/*
 * Mosby presenter contract bound to MainView; it declares no methods of its own.
 */
package com.m1248.android.mvp.main;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface MainPresenter extends MvpPresenter<MainView> {

}
