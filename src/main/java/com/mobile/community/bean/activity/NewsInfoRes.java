/*
 * Wraps a list of NewsInfo items under infos; null until filled.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class NewsInfoRes {
    private List<NewsInfo> infos;

    public List<NewsInfo> getInfos() {
        return infos;
    }
}
