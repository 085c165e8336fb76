/*
 * Maps rows of the MediaStore external image thumbnails table to ThumbnailRow objects holding the
 * thumbnail id, the source image id and the file path. The constructor sets the inherited field a
 * to the thumbnails content URI, a(Cursor) delegates to toThumbnail, and b(Object) casts to
 * ThumbnailRow before calling toContentValues.
 */
package com.m1248.android.mobileim.ui.multi.media;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.m1248.android.mobileim.ui.multi.common.ThumbnailRow;

public class ThumbnailDAO extends com.alibaba.mobileim.lib.model.upload.a {

    public ThumbnailDAO(Context context) {
        super(context, (Uri) null);
        a = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
    }

    /**
     * getColumnIndex yields -1 for a missing column, so the cursor must supply _ID, IMAGE_ID and
     * DATA.
     */
    public ThumbnailRow toThumbnail(Cursor cursor) {
        ThumbnailRow thumbnailRow = new ThumbnailRow();

        int id = cursor.getColumnIndex(MediaStore.Images.Thumbnails._ID);
        int imageId = cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
        int data = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
        thumbnailRow.id = cursor.getInt(id);
        thumbnailRow.imageId = cursor.getInt(imageId);
        thumbnailRow.path = cursor.getString(data);

        return thumbnailRow;
    }

    public ContentValues toContentValues(ThumbnailRow thumbnailRow) {
        return null;
    }

    @Override
    public Object a(Cursor cursor) {
        return toThumbnail(cursor);
    }

    @Override
    public ContentValues b(Object o) {
        return toContentValues((ThumbnailRow)o);
    }
}
