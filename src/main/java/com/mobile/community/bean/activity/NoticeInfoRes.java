/*
 * Holds one list of notice entries under infos; the setter and getter pass the list reference
 * without copying it.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class NoticeInfoRes {
    private List<NoticeInfo> infos;

    public List<NoticeInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<NoticeInfo> infos) {
        this.infos = infos;
    }
}
