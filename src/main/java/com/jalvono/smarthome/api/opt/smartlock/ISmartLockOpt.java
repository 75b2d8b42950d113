package com.jalvono.smarthome.api.opt.smartlock;

import com.jalvono.smarthome.api.model.smartlock.SmartLock;
import com.jalvono.smarthome.api.model.smartlock.SmartLockOpenDoorRecord;
import com.jalvono.smarthome.api.model.smartlock.SmartLockTempPwd;
import com.jalvono.smarthome.api.opt.ISmartDeviceOpt;
import com.jalvono.smarthome.api.opt.OnDeviceGetListener;
import com.jalvono.smarthome.api.opt.OnSmartDeviceOptListener;

/**
 * Description:智能锁操作
 */

public interface ISmartLockOpt extends ISmartDeviceOpt {

    /**
     * 是否支持生成临时密码
     *
     * @param smartLock
     * @return
     */
    boolean canSetTempPwd(SmartLock smartLock);

    /**
     * 查询所有临时密码
     */
    void getTempPwds(SmartLock smartLock, OnDeviceGetListener<SmartLockTempPwd> listener);

    /**
     * 创建一个临时密码
     *
     * @param smartLockTempPwd 不需要外部调用方传任何参数
     * @param listener
     */
    void addTempPwd(SmartLockTempPwd smartLockTempPwd, OnSmartDeviceOptListener listener);

    /**
     * 删除某个临时密码
     *
     * @param smartLockTempPwd
     * @param listener
     */
    void deleteTempPwd(SmartLockTempPwd smartLockTempPwd, OnSmartDeviceOptListener listener);

    /**
     * 更新某个临时密码
     *
     * @param smartLockTempPwd
     * @param listener
     */
    void updateTempPwd(SmartLockTempPwd smartLockTempPwd, OnSmartDeviceOptListener listener);

    /**
     * 获取开锁记录
     *
     * @param smartLock
     * @param listener
     */
    void getOpenDoorRecords(SmartLock smartLock, OnDeviceGetListener<SmartLockOpenDoorRecord> listener);
}
