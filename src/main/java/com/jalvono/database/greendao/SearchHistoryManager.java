/*
 * Keeps a search history with one row per keyword. Recording a keyword inserts it or, if it is
 * already there, refreshes its time; reading returns the newest entries first. Each call fetches
 * the DAO from DaoManager, so DaoManager.init must run first or getDaoSession throws
 * IllegalStateException.
 */
package com.jalvono.database.greendao;

import android.text.TextUtils;

import com.jalvono.database.dao.SearchHistoryDao;
import com.jalvono.database.model.SearchHistory;

import java.util.List;

/**
 * 搜索历史 (SEARCH_HISTORY 表)，同一关键字只留一条，按时间倒序
 */
public class SearchHistoryManager {

    public static SearchHistoryManager getInstance() {
        return SingletonHolder.ourInstance;
    }

    private SearchHistoryManager() {
    }

    private SearchHistoryDao dao() {
        return DaoManager.getDaoSession().getSearchHistoryDao();
    }

    public void insert(String keyword) {
        // Null and empty keywords are never stored.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // unique returns null when no row matches, and the UNIQUE KEYWORD column keeps matches to
        // at most one.
        SearchHistory history = dao().queryBuilder()
                .where(SearchHistoryDao.Properties.Keyword.eq(keyword)).unique();
        if (history == null) {
            history = new SearchHistory(null, keyword, System.currentTimeMillis());
            dao().insert(history);
        } else {
            // Refreshing the time moves an existing keyword to the top of query results without
            // adding a second row.
            history.setTime(System.currentTimeMillis());
            dao().update(history);
        }
    }

    /**
     * 最近的 limit 条
     */
    public List<SearchHistory> query(int limit) {
        // Id breaks ties between entries with the same millisecond time, putting the newer row
        // first. Example: limit 10 on 25 rows returns the 10 with the latest time.
        return dao().queryBuilder().orderDesc(SearchHistoryDao.Properties.Time, SearchHistoryDao.Properties.Id)
                .limit(limit).list();
    }

    public void deleteAll() {
        dao().deleteAll();
    }

    private static class SingletonHolder {
        private static final SearchHistoryManager ourInstance = new SearchHistoryManager();
    }
}
