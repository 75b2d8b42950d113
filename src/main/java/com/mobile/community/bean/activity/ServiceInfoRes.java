/*
 * Wraps a list of ServiceInfo entries under infos; null until filled.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class ServiceInfoRes {
    private List<ServiceInfo> infos;

    public List<ServiceInfo> getInfos() {
        return infos;
    }
}
