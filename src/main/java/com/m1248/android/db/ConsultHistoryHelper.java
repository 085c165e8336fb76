/*
 * Wraps a greenDAO ConsultHistoryDao in a singleton that is created on first use, so callers can
 * store and fetch consult history records in the shared "m1248-db" SQLite database. The
 * constructor opens the database through DbOpenHelper and takes the DAO from a new DaoSession. If
 * any of that throws, the DAO stays null and each method falls back to doing nothing or returning
 * null, 0 or false. getByShopId limits its lookup to the current user from Application.getUID().
 */
package com.m1248.android.db;

import android.database.sqlite.SQLiteDatabase;

import com.m1248.android.base.Application;
import com.m1248.android.model.message.ConsultHistory;
import com.m1248.android.model.message.ConsultHistoryDao;
import com.m1248.android.model.message.DaoMaster;
import com.m1248.android.model.message.DaoSession;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class ConsultHistoryHelper implements DaoHelperInterface<ConsultHistory> {

	private static ConsultHistoryHelper instance = null;
	private ConsultHistoryDao consultHistoryDao;

	
	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static ConsultHistoryHelper getInstance() {
		if (instance == null)
			instance = new ConsultHistoryHelper();
		return instance;
	}
	/**
	 * getWritableDatabase runs DbOpenHelper.onUpgrade when the stored schema version is older,
	 * which is where the consult history table gets added.
	 */
	private ConsultHistoryHelper() {
		try {
            DbOpenHelper helper =  new DbOpenHelper(Application.context(), "m1248-db", null);
            SQLiteDatabase db = helper.getWritableDatabase();
            DaoMaster master = new DaoMaster(db);
            DaoSession session = master.newSession();
            consultHistoryDao = session.getConsultHistoryDao();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Filters on both the shop id and the current user id, and returns the first row of an
	 * unordered list; it returns null if nothing matches or the DAO is missing.
	 */
	public ConsultHistory getByShopId(long shopId){
		ConsultHistory result = null;
		if (this.consultHistoryDao != null) {
			QueryBuilder<ConsultHistory> qb = consultHistoryDao.queryBuilder();
			qb.where(ConsultHistoryDao.Properties.ShopId.eq(shopId));
			qb.where(ConsultHistoryDao.Properties.UserId.eq(Application.getUID()));
			List<ConsultHistory> hs = qb.build().list();
			if(hs != null && hs.size() > 0){
				result = hs.get(0);
			}
		}
		return result;
	}
	public long addData(ConsultHistory data) {
		return this.saveHistory(data);
	}

	public long saveHistory(ConsultHistory h) {
		// Returns the row id from insertOrReplace, so a record whose key already exists overwrites
		// that row; 0 means nothing was written.
		return ((this.consultHistoryDao != null) && (h != null)) 
				? this.consultHistoryDao.insertOrReplace(h) : 0;
	}
	@Override
	public void deleteData(long key) {
		// Key 0 counts as no record and is skipped, as in loadById and hasKey.
		if (this.consultHistoryDao!=null && key != 0)
			this.consultHistoryDao.deleteByKey(key);
	}

	@Override
	public ConsultHistory getDataById(long key) {
		return this.loadById(key);
	}

	public ConsultHistory loadById(long id) {
		return ((this.consultHistoryDao != null) && (id != 0)) 
				? this.consultHistoryDao.load(id) : null;
	}
	@Override
	public List<ConsultHistory> getAllData() {
		return this.consultHistoryDao != null ? this.consultHistoryDao.loadAll() : null;
	}
	@Override
	public boolean hasKey(long key) {
		boolean result = false;
		if((this.consultHistoryDao != null) && (key != 0)){
			QueryBuilder<ConsultHistory> qb = consultHistoryDao.queryBuilder();
			qb.where(ConsultHistoryDao.Properties.Id.eq(key));
			// Tests existence with a count query instead of loading the entity.
			result = qb.buildCount().count()>0;
		}
		return result;
	}
	@Override
	public long getTotalCount() {
		return this.consultHistoryDao == null ? 0 : this.consultHistoryDao.queryBuilder().buildCount().count();
	}
	@Override
	public void deleteAll() {
		if (this.consultHistoryDao!=null)
			this.consultHistoryDao.deleteAll();
	}

}
