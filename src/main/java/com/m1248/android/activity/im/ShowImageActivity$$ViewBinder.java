/*
 * Butter Knife binder: bind looks up the required iv_photo view in source and casts it into the
 * activity's mPhotoView field; unbind sets that field back to null so the view is released.
 */
package com.m1248.android.activity.im;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

import uk.co.senab.photoview.PhotoView;

public class ShowImageActivity$$ViewBinder<T extends ShowImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'mPhotoView'");
    target.mPhotoView = finder.castView(view, R.id.iv_photo, "field 'mPhotoView'");
  }

  @Override public void unbind(T target) {
    target.mPhotoView = null;
  }
}
