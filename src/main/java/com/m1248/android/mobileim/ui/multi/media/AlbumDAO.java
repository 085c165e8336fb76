/*
 * Maps rows of the MediaStore external audio albums table into AlbumInfo objects. The constructor
 * passes a null Uri to the superclass and then stores the albums content URI in the inherited
 * field a. The override a(Cursor) delegates to toAlbum, and b(Object) casts its argument to
 * AlbumInfo before delegating to toContentValues.
 */
package com.m1248.android.mobileim.ui.multi.media;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.m1248.android.mobileim.ui.multi.common.AlbumInfo;

public class AlbumDAO extends com.alibaba.mobileim.lib.model.upload.a {

    public AlbumDAO(Context context) {
        super(context, (Uri) null);
        a = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
    }

    /**
     * Reads only the row the cursor is currently on, so the caller positions the cursor first.
     * getColumnIndex returns -1 for a column the cursor lacks, and the typed getters would then
     * receive -1, so the cursor must carry all six album columns.
     */
    public AlbumInfo toAlbum(Cursor cursor) {
        int albumId = cursor.getColumnIndex(MediaStore.Audio.Albums._ID);
        int album = cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM);
        int albumArt = cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART);
        int albumKey = cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_KEY);
        int artist = cursor.getColumnIndex(MediaStore.Audio.Albums.ARTIST);
        int numSongs = cursor.getColumnIndex(MediaStore.Audio.Albums.NUMBER_OF_SONGS);

        AlbumInfo albumInfo = new AlbumInfo();
        albumInfo.albumId = cursor.getInt(albumId);
        albumInfo.album = cursor.getString(album);
        albumInfo.albumArt = cursor.getString(albumArt);
        albumInfo.albumKey = cursor.getString(albumKey);
        albumInfo.artist = cursor.getString(artist);
        albumInfo.numSongs = cursor.getInt(numSongs);
        return albumInfo;
    }

    public ContentValues toContentValues(AlbumInfo albumInfo) {
        return null;
    }

    @Override
    public Object a(Cursor cursor) {
        return toAlbum(cursor);
    }

    @Override
    public ContentValues b(Object o) {
        return toContentValues((AlbumInfo) o);
    }
}
