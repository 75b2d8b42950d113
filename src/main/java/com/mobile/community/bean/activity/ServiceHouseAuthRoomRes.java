/*
 * Wraps a list of ServiceHouseAuthRoom entries under infos; null until filled.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class ServiceHouseAuthRoomRes {
    private List<ServiceHouseAuthRoom> infos;

    public List<ServiceHouseAuthRoom> getInfos() {
        return infos;
    }
}
