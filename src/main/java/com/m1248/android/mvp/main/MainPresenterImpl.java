/*
 * Empty MainPresenter implementation whose behavior comes entirely from Mosby's MvpBasePresenter
 * view attachment.
 */
package com.m1248.android.mvp.main;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

public class MainPresenterImpl extends MvpBasePresenter<MainView> implements MainPresenter{

}
