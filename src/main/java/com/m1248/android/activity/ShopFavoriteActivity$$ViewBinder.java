/*
 * Binds the favorite-shop list and its pull-to-refresh layout into ShopFavoriteActivity's fields
 * by id, and clears both on unbind.
 */
package com.m1248.android.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class ShopFavoriteActivity$$ViewBinder<T extends ShopFavoriteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so both ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.list_shop, "field 'mLvShop'");
    target.mLvShop = (ListView) finder.castView(view, R.id.list_shop, "field 'mLvShop'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'mRefreshView'");
    target.mRefreshView = (SwipeRefreshLayout) finder.castView(view, R.id.refresh_view, "field 'mRefreshView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's view references after unbinding.
    target.mLvShop = null;
    target.mRefreshView = null;
  }
}
