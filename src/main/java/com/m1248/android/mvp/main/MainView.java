/*
 * View contract that adds nothing beyond what BaseView declares.
 */
package com.m1248.android.mvp.main;

import com.m1248.android.base.BaseView;

public interface MainView extends BaseView{
}
