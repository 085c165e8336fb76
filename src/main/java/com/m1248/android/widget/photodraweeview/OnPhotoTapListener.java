package com.m1248.android.widget.photodraweeview;

import android.view.View;

/**
 * Told of a single tap on a PhotoDraweeView. x and y are the tap's place across the shown photo,
 * from 0 (left, top) to 1 (right, bottom); a tap beside the photo gives values outside that range.
 */
public interface OnPhotoTapListener {

    void onPhotoTap(View view, float x, float y);
}
