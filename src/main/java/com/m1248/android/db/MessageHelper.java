/*
 * Wraps greenDAO's MessageDao in a singleton over the shared "m1248-db" database. Besides the
 * keyed CRUD calls, it finds the latest message between a sender and a receiver, updates status by
 * id or by receiver, and counts messages by status. The constructor builds a DbOpenHelper, a
 * DaoMaster and a DaoSession. If any step throws, messageDao stays null and each method does
 * nothing or returns null, 0 or false. A status change is written either by load-then-save
 * (updateStatus) or as one batched transaction (updateStatusByReceiver).
 */
package com.m1248.android.db;

import android.database.sqlite.SQLiteDatabase;

import com.m1248.android.base.Application;
import com.m1248.android.model.message.DaoMaster;
import com.m1248.android.model.message.DaoSession;
import com.m1248.android.model.message.Message;
import com.m1248.android.model.message.MessageDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class MessageHelper implements DaoHelperInterface<Message> {

	private static MessageHelper instance = null;
	private MessageDao messageDao;

	
	public static MessageHelper getInstance() {
		if (instance == null)
			instance = new MessageHelper();
		return instance;
	}
	private MessageHelper() {
		try {
            DbOpenHelper helper =  new DbOpenHelper(Application.context(), "m1248-db", null);
            SQLiteDatabase db = helper.getWritableDatabase();
            DaoMaster master = new DaoMaster(db);
            DaoSession session = master.newSession();
            messageDao = session.getMessageDao();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The latest message from the sender to the receiver, or null on no match.
	 */
	public Message getBySenderAndReceiver(long senderId,long receiverId){
		Message result = null;
		if (this.messageDao != null) {
			QueryBuilder<Message> qb = messageDao.queryBuilder();
			qb.where(MessageDao.Properties.ReceiverId.eq(receiverId));
			qb.where(MessageDao.Properties.SenderId.eq(senderId));
			// Sorts by ReceiveTime descending, then by Id descending to break ties, so the first
			// row is the newest; for example, two rows with equal ReceiveTime and ids 7 and 9
			// return id 9.
			qb.orderDesc(MessageDao.Properties.ReceiveTime, MessageDao.Properties.Id);
			List<Message> hs = qb.build().list();
			if(hs != null && hs.size() > 0){
				result = hs.get(0);
			}
		}
		return result;
	}
	public long addData(Message data) {
		return this.saveMessage(data);
	}

	/**
	 * Loads the row, changes its status and writes it back with insertOrReplace; an unknown id or
	 * id 0 makes loadById return null, and nothing is written.
	 */
	public void updateStatus(long msgId,int status){
		if (this.messageDao != null) {
			Message ht = this.loadById(msgId);
			if(ht != null){
				ht.setStatus(status);
				this.saveMessage(ht);
			}
		}
	}
	/**
	 * Sets the status on every message for the receiver, whatever the sender, and writes them all
	 * in one transaction through updateInTx.
	 */
	public void updateStatusByReceiver(long receiverId,int status){
		if (this.messageDao != null) {
			QueryBuilder<Message> qb = messageDao.queryBuilder();
			qb.where(MessageDao.Properties.ReceiverId.eq(receiverId));
			List<Message> hs = qb.list();
			if(hs != null && hs.size() > 0){
				for (Message msg : hs) {
					msg.setStatus(status);
				}
				messageDao.updateInTx(hs);
			}
		}
	}
	
	/**
	 * A senderId of 0 or less drops the sender filter, so the count covers messages from every
	 * sender; for example, senderId 0 with status 0 counts all status-0 messages for receiverId.
	 */
	public long countByStatus(long senderId,long receiverId,int status){
		long count = 0;
		if (this.messageDao != null) {
			QueryBuilder<Message> qb = messageDao.queryBuilder();
			if(senderId>0){
				qb.where(MessageDao.Properties.SenderId.eq(senderId));
			}
			qb.where(MessageDao.Properties.Status.eq(status));
			qb.where(MessageDao.Properties.ReceiverId.eq(receiverId));
			count = qb.buildCount().count();
		}
		return count;
	}
	
	public long saveMessage(Message m) {
		return ((this.messageDao != null) && (m != null)) 
				? this.messageDao.insertOrReplace(m) : 0;
	}
	@Override
	public void deleteData(long key) {
		// Key 0 is skipped, matching loadById and hasKey.
		if (this.messageDao!=null && key != 0)
			this.messageDao.deleteByKey(key);
	}

	@Override
	public Message getDataById(long key) {
		return this.loadById(key);
	}

	public Message loadById(long id) {
		return ((this.messageDao != null) && (id != 0)) 
				? this.messageDao.load(id) : null;
	}
	@Override
	public List<Message> getAllData() {
		return this.messageDao != null ? this.messageDao.loadAll() : null;
	}
	@Override
	public boolean hasKey(long key) {
		boolean result = false;
		if((this.messageDao != null) && (key != 0)){
			QueryBuilder<Message> qb = messageDao.queryBuilder();
			qb.where(MessageDao.Properties.Id.eq(key));
			result = qb.buildCount().count()>0;
		}
		return result;
	}
	@Override
	public long getTotalCount() {
		return this.messageDao == null ? 0 : this.messageDao.queryBuilder().buildCount().count();
	}
	@Override
	public void deleteAll() {
		if (this.messageDao!=null)
			this.messageDao.deleteAll();
	}

}
