// Stand-in for OpenIM's com.alibaba.mobileim.lib.model.upload.a: a base for DAOs that read rows of a content uri.
package com.alibaba.mobileim.lib.model.upload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public abstract class a {
    protected final Context context;
    /** The content uri queried. */
    protected Uri a;

    public a(Context context, Uri uri) {
        this.context = context;
        this.a = uri;
    }

    /** One row as an object. */
    public abstract Object a(Cursor cursor);

    /** An object as the values of a row. */
    public abstract ContentValues b(Object object);

    /** The first row that matches, or null. */
    public Object a(String[] projection, String selection, String[] selectionArgs) {
        Cursor cursor = context.getContentResolver().query(a, projection, selection, selectionArgs, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? a(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /** Every row that matches, or null when the query fails. */
    public List query(String[] projection, String selection, String[] selectionArgs) {
        Cursor cursor = context.getContentResolver().query(a, projection, selection, selectionArgs, null);
        if (cursor == null) {
            return null;
        }
        try {
            List<Object> rows = new ArrayList<Object>();
            while (cursor.moveToNext()) {
                rows.add(a(cursor));
            }
            return rows;
        } finally {
            cursor.close();
        }
    }
}
