/*
 * Wraps a single TCDeviceInfo as the data of a reply that also carries the base result fields.
 */
package com.jalvono.smarthome.model.tc;

import com.mobile.community.bean.BaseReslutRes;

public class TCDeviceInfoRes extends BaseReslutRes {

    private TCDeviceInfo data;

    public TCDeviceInfo getData() {
        return data;
    }

    public void setData(TCDeviceInfo data) {
        this.data = data;
    }
}
