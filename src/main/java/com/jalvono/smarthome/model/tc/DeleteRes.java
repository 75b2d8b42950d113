package com.jalvono.smarthome.model.tc;

import com.mobile.community.bean.BaseReslutRes;

/**
 * Reply of a set/delete call whose data is a boolean: true when the device carried it out.
 */
public class DeleteRes extends BaseReslutRes {

    private boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
