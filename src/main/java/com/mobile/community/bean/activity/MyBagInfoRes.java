/*
 * Wraps a read-only list of MyBagInfo entries, null until filled.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class MyBagInfoRes {
    private List<MyBagInfo> infos;

    public List<MyBagInfo> getInfos() {
        return infos;
    }
}
