package com.m1248.android.mobileim.ui.multi.media;

import android.content.Context;

/**
 * Reads every image on the device's external storage through MediaStore, one MediaRow per image.
 */
public class MediaAllDAO extends ImageDAO {

    public MediaAllDAO(Context context) {
        super(context);
    }
}
