/*
 * Names three media data-access kinds: all media, album and thumbnail.
 */
package com.m1248.android.mobileim.ui.multi.media;

public enum MediaDAOType {

    MEDIA_ALL,
    ALBUM,
    THUMBNAIL,
}
