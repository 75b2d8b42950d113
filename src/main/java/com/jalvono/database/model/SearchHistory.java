/*
 * Plain entity for one SEARCH_HISTORY row, read and written by SearchHistoryDao. id stays null
 * until the row is inserted, when the DAO writes the new row id back. time holds
 * System.currentTimeMillis values set by SearchHistoryManager.
 */
package com.jalvono.database.model;

/**
 * 搜索历史：关键字和最近一次搜索的时间
 */
public class SearchHistory {
    private Long id;
    private String keyword;
    private long time;

    /**
     * The argument order id, keyword, time matches SearchHistoryDao.readEntity.
     */
    public SearchHistory(Long id, String keyword, long time) {
        this.id = id;
        this.keyword = keyword;
        this.time = time;
    }

    public SearchHistory() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
