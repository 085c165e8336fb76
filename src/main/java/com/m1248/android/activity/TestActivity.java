/*
 * Bare activity that only inflates R.layout.activity_test and returns the do-nothing base
 * presenter that BaseActivity requires.
 */
package com.m1248.android.activity;

import android.support.annotation.NonNull;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.R;
import com.m1248.android.base.BaseActivity;

public class TestActivity extends BaseActivity {
  @NonNull @Override public MvpPresenter createPresenter() {
    return new MvpBasePresenter<>();
  }

  @Override protected int getLayoutRes() {
    return R.layout.activity_test;
  }
}
