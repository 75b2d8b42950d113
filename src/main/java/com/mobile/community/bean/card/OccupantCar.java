/*
 * Describes one resident's car: plate number, auto-lock setting, current lock state, owner phone,
 * and whether the owner added it. The int flags use 0 for yes in isAutoLock and isMyCar, while
 * isLocked has three states.
 */
package com.mobile.community.bean.card;

import java.io.Serializable;

public class OccupantCar implements Serializable
{
    /**
     * A fixed id lets instances serialized before a compatible class change still deserialize;
     * changing it makes those instances unreadable.
     */
    private static final long serialVersionUID = 3858174053684096626L;

    /**
     * 牌照号
     */
    private String platNumber;

    /**
     * 车辆是否开启自动落杆功能，0开启，1不开启
     */
    private int isAutoLock;

    /**
     * 当前车辆是否已落杆 ,0已落杆，1不确定，2未落杆
     */
    private int isLocked;

    /**
     * 车主的电话号码，用于申请停车入场
     */
    private String ownerMobile;

    /**
     * 标记该车辆是否是业主自己添加的车辆：0是，1否
     */
    private int isMyCar;

    public String getPlatNumber() {
        return platNumber;
    }

    public void setPlatNumber(String platNumber) {
        this.platNumber = platNumber;
    }

    public int getIsAutoLock() {
        return isAutoLock;
    }

    public void setIsAutoLock(int isAutoLock) {
        this.isAutoLock = isAutoLock;
    }

    public int getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(int isLocked) {
        this.isLocked = isLocked;
    }

    public String getOwnerMobile() {
        return ownerMobile;
    }

    public void setOwnerMobile(String ownerMobile) {
        this.ownerMobile = ownerMobile;
    }

    public int getIsMyCar() {
        return isMyCar;
    }

    public void setIsMyCar(int isMyCar) {
        this.isMyCar = isMyCar;
    }

}
