/*
 * Converts between Message objects and rows of the MESSAGE table for greenDAO. Properties gives
 * each column its cursor index, field name and SQL name, createTable and dropTable manage the
 * table, and the overridden hooks move values between an entity and a statement or cursor. Binding
 * uses 1-based statement positions while reading uses 0-based cursor indexes plus an offset, so
 * statement position n+1 and cursor index n are the same column.
 */
package com.m1248.android.model.message;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE".
 */
public class MessageDao extends AbstractDao<Message, Long> {

    public static final String TABLENAME = "MESSAGE";

    /**
     * Properties of entity Message.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must match the column order in createTable and the indexes used in readEntity;
         * Id is the only primary key and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SenderId = new Property(1, long.class, "senderId", false, "SENDER_ID");
        public final static Property ReceiverId = new Property(2, long.class, "receiverId", false, "RECEIVER_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Desc = new Property(4, String.class, "desc", false, "DESC");
        public final static Property Status = new Property(5, int.class, "status", false, "STATUS");
        public final static Property ReceiveTime = new Property(6, long.class, "receiveTime", false, "RECEIVE_TIME");
    }

    public MessageDao(DaoConfig config) {
        super(config);
    }

    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true a second call leaves an existing table alone; with false, CREATE
        // TABLE fails if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SENDER_ID\" INTEGER NOT NULL ," + // 1: senderId
                "\"RECEIVER_ID\" INTEGER NOT NULL ," + // 2: receiverId
                "\"TITLE\" TEXT," + // 3: title
                "\"DESC\" TEXT," + // 4: desc
                "\"STATUS\" INTEGER NOT NULL ," + // 5: status
                "\"RECEIVE_TIME\" INTEGER NOT NULL );"); // 6: receiveTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Message entity) {
        // Statements are reused from one entity to the next, so old bindings are cleared first;
        // any position left unbound below is then written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves position 1 NULL, so SQLite's AUTOINCREMENT picks the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSenderId());
        stmt.bindLong(3, entity.getReceiverId());

        String title = entity.getTitle();
        // Skipping the bind for a null title stores SQL NULL, which readEntity turns back into
        // null.
        if (title != null) {
            stmt.bindString(4, title);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(5, desc);
        }
        // The int status is widened to long for binding and read back with getInt.
        stmt.bindLong(6, entity.getStatus());
        stmt.bindLong(7, entity.getReceiveTime());
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Checking isNull first returns null for a NULL _id, where getLong alone would give 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected Message readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor, so column k is read at offset
        // + k; for example, with offset 3, senderId comes from index 4.
        return new Message(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // senderId
                cursor.getLong(offset + 2), // receiverId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // desc
                cursor.getInt(offset + 5), // status
                cursor.getLong(offset + 6) // receiveTime
        );
    }

    @Override
    protected void readEntity(Cursor cursor, Message entity, int offset) {
        // Refreshes an existing object in place with the same index mapping as the constructor
        // form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSenderId(cursor.getLong(offset + 1));
        entity.setReceiverId(cursor.getLong(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDesc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.getInt(offset + 5));
        entity.setReceiveTime(cursor.getLong(offset + 6));
    }

    @Override
    protected Long updateKeyAfterInsert(Message entity, long rowId) {
        // Writes the SQLite row id into the entity so that later updates and deletes address the
        // same row; the first insert into a freshly created table gives id 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(Message entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True lets this DAO update existing rows as well as insert new ones.
        return true;
    }
}
