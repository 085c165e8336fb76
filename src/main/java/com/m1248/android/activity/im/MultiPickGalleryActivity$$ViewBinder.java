/*
 * Binds the gallery activity's views by id, attaches click handlers, and clears those references
 * again on unbind. bind looks up each required view in source and casts it to the field's type.
 * For the preview, album-directory and left-button views it forwards debounced clicks to the
 * target's clickPreview, clickDir and clickOrginal. unbind nulls the same six fields, so the
 * activity stops holding the views.
 */
package com.m1248.android.activity.im;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m1248.android.R;

public class MultiPickGalleryActivity$$ViewBinder<T extends MultiPickGalleryActivity>
        implements ButterKnife.ViewBinder<T>{

    /**
     * findRequiredView throws with the given description when an id is absent from source, so the
     * layout must contain all six ids before bind is called.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.gridGallery = finder.castView((View) finder.findRequiredView(source, R.id.gridGallery, "field 'gridGallery'"), R.id.gridGallery, "field 'gridGallery'");

        // One lookup serves both the field and the click listener, and the description names both
        // uses so a missing view reports each of them.
        View view = (View) finder.findRequiredView(source, R.id.preview, "field 'mPreviewBtn' and method 'clickPreview'");
        target.mPreviewBtn = finder.castView(view, R.id.preview, "field 'mPreviewBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPreview();
            }
        });

        target.mSendOriginal = finder.castView((View) finder.findRequiredView(source, R.id.send_original, "field 'mSendOriginal'"), R.id.send_original, "field 'mSendOriginal'");
        target.mSendOriginalCheck = finder.castView((View) finder.findRequiredView(source, R.id.send_original_check, "field 'mSendOriginalCheck'"), R.id.send_original_check, "field 'mSendOriginalCheck'");

        view = finder.findRequiredView(source, R.id.pic_dir, "field 'picDirView' and method 'clickDir'");
        target.picDirView = finder.castView(view, R.id.pic_dir, "field 'picDirView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickDir();
            }
        });

        // leftButton is declared as a plain View, so it is stored without castView.
        target.leftButton = (View) finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'clickOrginal'");
        target.leftButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOrginal();
            }
        });
    }

    /**
     * Only the fields are cleared; the listeners set in bind stay attached to the views
     * themselves.
     */
    @Override
    public void unbind(T target) {
        target.gridGallery = null;
        target.mPreviewBtn = null;
        target.mSendOriginal = null;
        target.mSendOriginalCheck = null;
        target.picDirView = null;
        target.leftButton = null;
    }
}
