/*
 * Opens the shared greenDAO database and, on a schema upgrade, adds the consult history table.
 */
package com.m1248.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.m1248.android.model.message.ConsultHistoryDao;
import com.m1248.android.model.message.DaoMaster;

public class DbOpenHelper extends DaoMaster.OpenHelper{
	public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
		super(context, name, factory);
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Versions 1, 2 and 3 fall through to the same step; createTable with true only creates
		// the table if it is absent, so running it again on an existing table does nothing.
		switch (oldVersion) {		
		case 1:
		case 2:
		case 3:
			//added one table
        	ConsultHistoryDao.createTable(db, true);
			break;
		default:
			break;
		}
	}
}
