/*
 * Converts rows of the MediaStore external images table into MediaRow objects and looks up an
 * image's file path by its id. The constructor stores the images content URI in the inherited
 * field a after passing null to the superclass. a(Cursor) routes each row through toImage, and
 * getPathById calls the inherited a(String[], String, String[]) with an id selection and reads
 * path from the MediaRow it gets back.
 */
package com.m1248.android.mobileim.ui.multi.media;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.m1248.android.mobileim.ui.multi.common.MediaRow;

public class ImageDAO extends com.alibaba.mobileim.lib.model.upload.a {

    public ImageDAO(Context context) {
        super(context, (Uri) null);
        a = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    /**
     * getColumnIndexOrThrow makes a cursor missing any of the six columns fail with
     * IllegalArgumentException before a MediaRow is built; id, bucket id and date added are read
     * as strings.
     */
    public MediaRow toImage(Cursor cursor) {
        int id = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
        int path = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        int bucketName = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        int bucketId = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
        int orientation = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION);
        int dateAdded = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED);

        MediaRow image = new MediaRow();
        image.id = cursor.getString(id);
        image.path = cursor.getString(path);
        image.bucketName = cursor.getString(bucketName);
        image.bucketId = cursor.getString(bucketId);
        image.orientation = cursor.getInt(orientation);
        image.dateAdded = cursor.getString(dateAdded);
        return image;
    }

    public ContentValues toContentValues(MediaRow mediaRow) {
        return null;
    }

    /**
     * The id is bound through the ? placeholder, not concatenated into the selection. The result
     * is cast to MediaRow, so this relies on a(...) returning the object built by toImage.
     */
    public String getPathById(String id) {
        MediaRow row = (MediaRow)a((String[]) null, MediaStore.Images.Media._ID + "=?", new String[]{id});
        return row.path;
    }

    @Override
    public Object a(Cursor cursor) {
        return toImage(cursor);
    }

    @Override
    public ContentValues b(Object o) {
        return toContentValues((MediaRow)o);
    }
}
