/*
 * Tracks the logged-in user, cached in memory and backed by the USER table through DaoManager's
 * session. getUser lazily loads the newest row flagged as logged in and caches it, and setUser and
 * logout replace that cache. insertIfNotExits writes to the table without touching the cache, so a
 * caller saving a new login must also call setUser for getUser to return it.
 */
package com.jalvono.database.greendao;

import com.jalvono.database.dao.UserDao;
import com.jalvono.database.model.User;

import java.util.List;

/**
 * 当前用户和登录过的用户 (USER 表)。当前用户是 isLogin 为 true 的那一条
 */
public class UserManager {
    /**
     * Cached current user. null means not yet loaded, and the next getUser queries the table.
     */
    private User mUser;

    public static UserManager getInstance() {
        return SingletonHolder.ourInstance;
    }

    private UserManager() {
    }

    private UserDao dao() {
        return DaoManager.getDaoSession().getUserDao();
    }

    /**
     * 当前登录的用户，没有时为一个空用户 (communityId 为 0)
     */
    public User getUser() {
        if (mUser == null) {
            // Sorted newest LoginTime first with limit 1, so if several rows are flagged as logged
            // in, the latest one wins.
            List<User> list = dao().queryBuilder().where(UserDao.Properties.IsLogin.eq(true))
                    .orderDesc(UserDao.Properties.LoginTime).limit(1).list();
            // With no flagged row an empty User is cached, so later calls do not query again until
            // setUser or logout changes the cache.
            mUser = list.isEmpty() ? new User() : list.get(0);
        }
        return mUser;
    }

    /**
     * 设置当前登录的用户
     */
    public void setUser(User user) {
        mUser = user;
    }

    public boolean isLogin() {
        User user = getUser();
        return user != null && user.isLogin();
    }

    /**
     * 已通过住户认证
     */
    public boolean isHouseholdCertification() {
        User user = getUser();
        // Only the status value 2 counts; any other value gives false.
        return user != null && user.getResidentCertiStatus() == 2;
    }

    /**
     * 保存登录成功的用户：同一手机号的记录被替换
     */
    public void insertIfNotExits(User user) {
        if (user == null) {
            return;
        }
        // Rows are matched on mobile. The first match's id is put on the incoming object so update
        // overwrites that row.
        List<User> same = dao().queryBuilder().where(UserDao.Properties.Mobile.eq(user.getMobile())).list();
        if (!same.isEmpty()) {
            user.setUserId(same.get(0).getUserId());
            dao().update(user);
        } else {
            // The id is cleared so the insert does not reuse an id the object carried in.
            user.setUserId(null);
            dao().insert(user);
        }
    }

    /**
     * 最近一次登录过的用户，用于回填手机号
     */
    public User queryHistoryLoginUserByMobile() {
        // Ignores the login flag, so a user who logged out is still returned. Returns null only
        // when the table is empty.
        List<User> list = dao().queryBuilder().orderDesc(UserDao.Properties.LoginTime).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 退出登录：当前用户标记为未登录
     */
    public void logout() {
        User user = getUser();
        // A user with no id was never saved and is not written back. Either way the cache is
        // replaced below.
        if (user != null && user.getUserId() != null) {
            user.setIsLogin(false);
            dao().update(user);
        }
        // Caching an empty User rather than null stops getUser from querying the table again and
        // picking up another logged-in row.
        mUser = new User();
    }

    private static class SingletonHolder {
        private static final UserManager ourInstance = new UserManager();
    }
}
