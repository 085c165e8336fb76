/*
 * Gives each session its own copy of the two DAO configurations from the master's map, each with
 * the requested identity scope. It then creates one DAO per entity and registers it, so both DAOs
 * share this session's database. Callers reach the DAOs through the two getters.
 */
package com.m1248.android.model.message;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity over the same database, each with the session's identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig messageDaoConfig;
    private final DaoConfig consultHistoryDaoConfig;

    private final MessageDao messageDao;
    private final ConsultHistoryDao consultHistoryDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone is taken before initIdentityScope so that the scope set here belongs to this
        // session and the master's shared config is left as it was; if the map has no entry for
        // the class, get returns null and clone throws NullPointerException.
        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        consultHistoryDaoConfig = daoConfigMap.get(ConsultHistoryDao.class).clone();
        consultHistoryDaoConfig.initIdentityScope(type);

        messageDao = new MessageDao(messageDaoConfig, this);
        consultHistoryDao = new ConsultHistoryDao(consultHistoryDaoConfig, this);

        // Registering each DAO by entity class lets the session's generic insert, load and delete
        // calls find the right DAO for a Message or ConsultHistory object.
        registerDao(Message.class, messageDao);
        registerDao(ConsultHistory.class, consultHistoryDao);
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public ConsultHistoryDao getConsultHistoryDao() {
        return consultHistoryDao;
    }
}
