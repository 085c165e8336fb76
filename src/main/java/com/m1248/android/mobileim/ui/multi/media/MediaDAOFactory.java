package com.m1248.android.mobileim.ui.multi.media;

import android.content.Context;

/**
 * Makes the MediaStore reader for each kind of media data.
 */
public class MediaDAOFactory {

    private static final MediaDAOFactory instance = new MediaDAOFactory();

    public static MediaDAOFactory getInstance() {
        return instance;
    }

    /**
     * A ThumbnailDAO, AlbumDAO or MediaAllDAO, as the type asks.
     */
    public com.alibaba.mobileim.lib.model.upload.a getDAO(Context context, MediaDAOType type) {
        switch (type) {
            case THUMBNAIL:
                return new ThumbnailDAO(context);
            case ALBUM:
                return new AlbumDAO(context);
            default:
                return new MediaAllDAO(context);
        }
    }
}
