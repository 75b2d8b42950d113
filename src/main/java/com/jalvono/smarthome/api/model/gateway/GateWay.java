/*
 * Data holder for a gateway, carrying the same image, bind time and status fields as the other
 * device models; accessors pass values straight through.
 */
package com.jalvono.smarthome.api.model.gateway;

import com.jalvono.smarthome.api.model.BaseSmartDevice;

public class GateWay extends BaseSmartDevice {

    /**
     * status	0-未激活；1-在线；2-断线
     */

    private String image;
    private String bindTimeStrVal;
    /**
     * bindTime and statusTime are boxed, so they start as null until a setter is called.
     */
    private Long bindTime;
    private Long statusTime;
    /**
     * A primitive int, so a gateway never given a status reads 0, which the comment above marks as
     * not activated.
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
