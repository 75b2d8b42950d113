/*
 * Gives smart-lock drivers default ISmartLockOpt operations: canSetTempPwd returns false and every
 * other method has an empty body, so a driver overrides only what it supports. With these
 * defaults, no temporary passwords or unlock records reach an OnDeviceGetListener, and adding,
 * deleting or updating a temporary password never calls its listener.
 */
package com.jalvono.smarthome.api.opt.smartlock;

import com.jalvono.smarthome.api.model.smartlock.SmartLock;
import com.jalvono.smarthome.api.model.smartlock.SmartLockOpenDoorRecord;
import com.jalvono.smarthome.api.model.smartlock.SmartLockTempPwd;
import com.jalvono.smarthome.api.opt.OnDeviceGetListener;
import com.jalvono.smarthome.api.opt.OnSmartDeviceOptListener;
import com.jalvono.smarthome.api.opt.SmartDeviceOpt;

/**
 * Description:智能锁操作基类
 */

public abstract class BaseSmartLockOpt extends SmartDeviceOpt implements ISmartLockOpt {
    /**
     * 查询所有临时密码
     */
    @Override
    public void getTempPwds(SmartLock smartLock, OnDeviceGetListener<SmartLockTempPwd> listener) {

    }

    /**
     * 创建一个临时密码
     *
     * @param smartLockTempPwd 不需要外部调用方传任何参数
     * @param listener
     */
    @Override
    public void addTempPwd(SmartLockTempPwd smartLockTempPwd, OnSmartDeviceOptListener listener) {

    }

    /**
     * 删除某个临时密码
     *
     * @param smartLockTempPwd
     * @param listener
     */
    @Override
    public void deleteTempPwd(SmartLockTempPwd smartLockTempPwd, OnSmartDeviceOptListener listener) {

    }

    /**
     * 更新某个临时密码
     *
     * @param smartLockTempPwd
     * @param listener
     */
    @Override
    public void updateTempPwd(SmartLockTempPwd smartLockTempPwd, OnSmartDeviceOptListener listener) {

    }

    /**
     * 智能设备是否支持生成临时密码
     *
     * @param smartLock
     * @return
     */
    @Override
    public boolean canSetTempPwd(SmartLock smartLock) {
        // Returns false for any lock, so by default the lock reports that it cannot set temporary
        // passwords.
        return false;
    }

    /**
     * 获取开锁记录
     *
     * @param smartLock
     * @param listener
     */
    @Override
    public void getOpenDoorRecords(SmartLock smartLock, OnDeviceGetListener<SmartLockOpenDoorRecord> listener) {

    }
}
