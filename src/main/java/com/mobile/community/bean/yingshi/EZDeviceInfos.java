/*
 * Wraps a list of DeviceInfo objects, which are stored and returned as given.
 */
package com.mobile.community.bean.yingshi;

import java.util.List;

public class EZDeviceInfos {
    private List<DeviceInfo> infos;

    public List<DeviceInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<DeviceInfo> infos) {
        this.infos = infos;
    }

}
