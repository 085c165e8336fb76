/*
 * Connects GoodsDetailComment to its layout: bind looks up the required list_comment view, casts
 * it to ListView and stores it in mLvComment, and unbind sets that field back to null.
 */
package com.m1248.android.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class GoodsDetailComment$$ViewBinder<T extends GoodsDetailComment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mLvComment = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.list_comment, "field 'mLvComment'"), R.id.list_comment, "field 'mLvComment'");
  }

  @Override public void unbind(T target) {
    target.mLvComment = null;
  }
}
