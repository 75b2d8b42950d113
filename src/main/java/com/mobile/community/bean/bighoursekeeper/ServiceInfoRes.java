/*
 * List reply holding ServiceInfo elements under infos; read only through getInfos.
 */
package com.mobile.community.bean.bighoursekeeper;

import java.util.List;

public class ServiceInfoRes {
    private List<ServiceInfo> infos;

    public List<ServiceInfo> getInfos() {
        return infos;
    }
}
