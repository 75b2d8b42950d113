/*
 * Plain data holder for a camera that adds image, bind time and status fields to those inherited
 * from BaseSmartDevice. Each accessor reads or writes its field directly, with no validation or
 * conversion.
 */
package com.jalvono.smarthome.api.model.camera;

import com.jalvono.smarthome.api.model.BaseSmartDevice;

public class Camera extends BaseSmartDevice {
    /**
     * 设备图片地址
     */
    private String image;
    /**
     * Kept apart from bindTime: no code here derives one from the other, so callers that read both
     * must set both.
     */
    private String bindTimeStrVal;

    private Long bindTime;
    /**
     * A boxed Long, unlike the primitive status, so an unset value reads as null rather than 0.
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
