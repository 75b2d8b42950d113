/*
 * Data holder for an infrared device with image, bind time and status fields on top of
 * BaseSmartDevice; getters and setters copy values in and out unchanged.
 */
package com.jalvono.smarthome.api.model.infrared;

import com.jalvono.smarthome.api.model.BaseSmartDevice;

public class Infrared extends BaseSmartDevice {

    private String image;
    private String bindTimeStrVal;
    /**
     * Both timestamps are nullable Longs, while the status below is a primitive that defaults to
     * 0, the not-activated code.
     */
    private Long bindTime;
    /**
     * Nothing here checks that statusTime is later than bindTime or that either value is positive.
     */
    private Long statusTime;

    /**
     * status	0-未激活；1-在线；2-断线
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
