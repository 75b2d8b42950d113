/*
 * Builds one DAO per table from the master's configs and gives each session its own identity-scope
 * cache. Each DAO is registered against its entity class so the base session can route entity
 * operations to it.
 */
package com.jalvono.database.dao;

import com.jalvono.database.model.SearchHistory;
import com.jalvono.database.model.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds the DAOs of one database.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userDaoConfig;
    private final DaoConfig searchHistoryDaoConfig;

    private final UserDao userDao;
    private final SearchHistoryDao searchHistoryDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so the identity scope set up next belongs to this session alone. If
        // UserDao was not registered, get returns null and this line throws.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        userDao = new UserDao(userDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);

        registerDao(User.class, userDao);
        registerDao(SearchHistory.class, searchHistoryDao);
    }

    /**
     * Empties both identity caches, so later loads read rows from the database again instead of
     * returning objects cached earlier.
     */
    public void clear() {
        userDaoConfig.clearIdentityScope();
        searchHistoryDaoConfig.clearIdentityScope();
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }
}
