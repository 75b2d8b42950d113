/*
 * Data holder for a smart lock holding image, bind time and status on top of BaseSmartDevice; no
 * accessor validates or converts its argument.
 */
package com.jalvono.smarthome.api.model.smartlock;

import com.jalvono.smarthome.api.model.BaseSmartDevice;

public class SmartLock extends BaseSmartDevice {

    /**
     * status	0-未激活；1-在线；2-断线
     */

    private String image;
    private String bindTimeStrVal;
    /**
     * Boxed timestamps stay null until set, so callers unboxing them must check first.
     */
    private Long bindTime;
    private Long statusTime;
    /**
     * Defaults to 0, the not-activated code in the comment above; a value outside 0 to 2 is stored
     * as given.
     */
    private int status;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBindTimeStrVal() {
        return bindTimeStrVal;
    }

    public void setBindTimeStrVal(String bindTimeStrVal) {
        this.bindTimeStrVal = bindTimeStrVal;
    }

    public Long getBindTime() {
        return bindTime;
    }

    public void setBindTime(Long bindTime) {
        this.bindTime = bindTime;
    }

    public Long getStatusTime() {
        return statusTime;
    }

    public void setStatusTime(Long statusTime) {
        this.statusTime = statusTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
