/*
 * Response wrapper exposing TCDevices entries under infos, returned without copying.
 */
package com.mobile.community.bean.tc;

import java.util.List;

public class TCDeviceRes {
    private List<TCDevices> infos;

    public List<TCDevices> getInfos() {
        return infos;
    }
}
