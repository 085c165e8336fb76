/*
 * Maps ConsultHistory objects to the CONSULT_HISTORY SQLite table through greenDAO's AbstractDao,
 * with the row id as the key. createTable and dropTable run raw SQL. The overrides bind entity
 * values to statement slots, rebuild entities from cursor columns and copy a new row id back into
 * the entity after insert. The column order id, shopId, userId, time is shared by Properties, the
 * CREATE statement, bindValues and both readEntity methods, so all of them must change together.
 */
package com.m1248.android.model.message;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CONSULT_HISTORY".
 */
public class ConsultHistoryDao extends AbstractDao<ConsultHistory, Long> {

    public static final String TABLENAME = "CONSULT_HISTORY";

    /**
     * Properties of entity ConsultHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals match the cursor offsets and column positions used below. Id is
         * flagged as the primary key and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ShopId = new Property(1, long.class, "shopId", false, "SHOP_ID");
        public final static Property UserId = new Property(2, long.class, "userId", false, "USER_ID");
        public final static Property Time = new Property(3, long.class, "time", false, "TIME");
    }

    public ConsultHistoryDao(DaoConfig config) {
        super(config);
    }

    public ConsultHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement gains IF NOT EXISTS, so calling it when the table
        // already exists does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONSULT_HISTORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SHOP_ID\" INTEGER NOT NULL ," + // 1: shopId
                "\"USER_ID\" INTEGER NOT NULL ," + // 2: userId
                "\"TIME\" INTEGER NOT NULL );"); // 3: time
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONSULT_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ConsultHistory entity) {
        // The statement is reused between entities. Without this call, a null id would leave the
        // previous entity's id bound in slot 1.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 unbound, which binds NULL, so SQLite picks the next
        // AUTOINCREMENT value for _id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Statement slots start at 1 while cursor offsets start at 0, so shopId is slot 2 but
        // offset + 1.
        stmt.bindLong(2, entity.getShopId());
        stmt.bindLong(3, entity.getUserId());
        stmt.bindLong(4, entity.getTime());
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // A NULL key column comes back as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected ConsultHistory readEntity(Cursor cursor, int offset) {
        return new ConsultHistory(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // shopId
                cursor.getLong(offset + 2), // userId
                cursor.getLong(offset + 3) // time
        );
    }

    @Override
    protected void readEntity(Cursor cursor, ConsultHistory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setShopId(cursor.getLong(offset + 1));
        entity.setUserId(cursor.getLong(offset + 2));
        entity.setTime(cursor.getLong(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(ConsultHistory entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the SQLite row id is the _id itself, so the entity
        // gets its real key here.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(ConsultHistory entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
