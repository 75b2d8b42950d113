package com.brirolor.areasdk.sdk;

import android.content.Context;

import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.sdk.bean.AlarmDevice;
import com.brirolor.areasdk.sdk.bean.Device;
import com.brirolor.areasdk.sdk.bean.DeviceLinkage;
import com.brirolor.areasdk.sdk.bean.DoorLockPassword;
import com.brirolor.areasdk.sdk.bean.InfraredKey;
import com.brirolor.areasdk.sdk.bean.Remote;
import com.brirolor.areasdk.sdk.bean.Room;
import com.brirolor.areasdk.sdk.bean.Scene;
import com.brirolor.areasdk.sdk.bean.SceneLinkage;
import com.brirolor.areasdk.sdk.bean.TimedTask;
import com.brirolor.areasdk.sdk.callback.AddDeviceCallBack;
import com.brirolor.areasdk.sdk.callback.AddDeviceLinkageCallBack;
import com.brirolor.areasdk.sdk.callback.AddDoorLockKeyCallBack;
import com.brirolor.areasdk.sdk.callback.AddRoomCallBack;
import com.brirolor.areasdk.sdk.callback.AddSceneCallBack;
import com.brirolor.areasdk.sdk.callback.AddTimedTaskCallBack;
import com.brirolor.areasdk.sdk.callback.CheckPasswordCallBack;
import com.brirolor.areasdk.sdk.callback.ClearKeyCallBack;
import com.brirolor.areasdk.sdk.callback.ControlDeviceCallBack;
import com.brirolor.areasdk.sdk.callback.ControlSceneCallBack;
import com.brirolor.areasdk.sdk.callback.DeleteDeviceCallBack;
import com.brirolor.areasdk.sdk.callback.DeleteDeviceLinkageCallBack;
import com.brirolor.areasdk.sdk.callback.DeleteDoorLockPasswordCallBack;
import com.brirolor.areasdk.sdk.callback.DeleteRoomCallBack;
import com.brirolor.areasdk.sdk.callback.DeleteSceneCallBack;
import com.brirolor.areasdk.sdk.callback.DeleteTimedTaskCallBack;
import com.brirolor.areasdk.sdk.callback.DoorLockAlarmLinkageCallBack;
import com.brirolor.areasdk.sdk.callback.DoorLockOpenLinkageCallBack;
import com.brirolor.areasdk.sdk.callback.DoubleSetCallBack;
import com.brirolor.areasdk.sdk.callback.EditAlarmDeviceCallBack;
import com.brirolor.areasdk.sdk.callback.EditDeviceCallBack;
import com.brirolor.areasdk.sdk.callback.EditDeviceLinkageCallBack;
import com.brirolor.areasdk.sdk.callback.EditDoorLockKeyCallBack;
import com.brirolor.areasdk.sdk.callback.EditInfraredCallBack;
import com.brirolor.areasdk.sdk.callback.EditKeyCallBack;
import com.brirolor.areasdk.sdk.callback.EditMachineNameCallBack;
import com.brirolor.areasdk.sdk.callback.EditRoomCallBack;
import com.brirolor.areasdk.sdk.callback.EditSceneCallBack;
import com.brirolor.areasdk.sdk.callback.EditScenePanelCallBack;
import com.brirolor.areasdk.sdk.callback.EditTimedTaskCallBack;
import com.brirolor.areasdk.sdk.callback.GetVersionCallBack;
import com.brirolor.areasdk.sdk.callback.LearnKeyCallBack;
import com.brirolor.areasdk.sdk.callback.MachineConfigCallBack;
import com.brirolor.areasdk.sdk.callback.SearchAlarmDeviceCallBack;
import com.brirolor.areasdk.sdk.callback.SearchDeviceAndRoomListCallBack;
import com.brirolor.areasdk.sdk.callback.SearchDeviceLinkageCallBack;
import com.brirolor.areasdk.sdk.callback.SearchDeviceListCallBack;
import com.brirolor.areasdk.sdk.callback.SearchDoorLockKeysCallBack;
import com.brirolor.areasdk.sdk.callback.SearchDoorLockPasswordsCallBack;
import com.brirolor.areasdk.sdk.callback.SearchInfraredCallBack;
import com.brirolor.areasdk.sdk.callback.SearchInfraredGatewayCallBack;
import com.brirolor.areasdk.sdk.callback.SearchInfraredKeyCallBack;
import com.brirolor.areasdk.sdk.callback.SearchLearnedKeyCallBack;
import com.brirolor.areasdk.sdk.callback.SearchMachineCallBack;
import com.brirolor.areasdk.sdk.callback.SearchRoomCallBack;
import com.brirolor.areasdk.sdk.callback.SearchSceneCallBack;
import com.brirolor.areasdk.sdk.callback.SearchSceneLinkageCallBack;
import com.brirolor.areasdk.sdk.callback.SearchTimedTaskCallBack;
import com.brirolor.areasdk.sdk.callback.SendKeyCallBack;
import com.brirolor.areasdk.sdk.callback.SetCenterAirAddressCallBack;
import com.brirolor.areasdk.sdk.callback.SetCenterAirCountCallBack;
import com.brirolor.areasdk.sdk.callback.SetSceneLinkageCallBack;
import com.brirolor.areasdk.sdk.callback.ToAddDeviceStatusCallBack;
import com.brirolor.areasdk.sdk.callback.ToQuitAddDeviceStatusCallBack;
import com.brirolor.areasdk.sdk.callback.UpdateVersionCallBack;
import com.brirolor.areasdk.sdk.callback.WifiConnectCallBack;

import java.io.File;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.List;

public class AreaNetClient {

    /**
     * 初始化
     *
     * @param context 上下文
     * @param port    本地udp端口号
     * @param timeout 超时时间
     */
    public static void init(Context context, int port, long timeout) {
        AreaService.getInstance().init(context, port, timeout);
    }

    /**
     * 启动服务
     * @throws SocketException
     */
    public static void start() throws SocketException {
        AreaService.getInstance().startService();
    }

    /**
     * 停止服务
     */
    public static void stop() {
        AreaService.getInstance().stopService();
    }

    /**
     * 检测服务是否在运行
     */
    public static boolean checkStart() {
        return AreaService.getInstance().isStarted();
    }

    /**
     * 查询智能家居设备和房间
     *
     * @param managerPwd    管理员密码
     * @param pwdCrcNum     管理员密码crc32校验码
     * @param machineDevNum 智能家居设备号
     * @param com           回调
     */
    public static void searchDeviceAndRoom(String managerPwd, String pwdCrcNum, String machineDevNum, SearchDeviceAndRoomListCallBack com) {
        AreaService.getInstance().searchDeviceAndRoomList(managerPwd, pwdCrcNum, machineDevNum, com);
    }

    /**
     * 查询智能家居设备
     *
     * @param managerPwd    管理员密码
     * @param pwdCrcNum     管理员密码crc32校验码
     * @param machineDevNum 智能家居设备号
     * @param com           回调
     */
    public static void searchDevice(String managerPwd, String pwdCrcNum, String machineDevNum, SearchDeviceListCallBack com) {
        AreaService.getInstance().searchDeviceList(managerPwd, pwdCrcNum, machineDevNum, com);
    }

    /**
     * 编辑智能家居设备
     *
     * @param managerPwd    管理员密码
     * @param pwdCrcNum     管理员密码crc32校验码
     * @param machineDevNum 智能家居设备号
     * @param device        智能家居设备
     * @param back          回调
     */
    public static void editDevice(String managerPwd, String pwdCrcNum, String machineDevNum, Device device, EditDeviceCallBack back) {
        AreaService.getInstance().editDevice(managerPwd, pwdCrcNum, machineDevNum, device, back);
    }

    /**
     * 删除智能家居设备
     *
     * @param managerPwd    管理员密码
     * @param pwdCrcNum     管理员密码crc32校验码
     * @param machineDevNum 智能家居设备号
     * @param device        智能家居设备
     * @param back          回调
     */
    public static void deleteDevice(String managerPwd, String pwdCrcNum, String machineDevNum, Device device, DeleteDeviceCallBack back) {
        AreaService.getInstance().deleteDevice(managerPwd, pwdCrcNum, machineDevNum, device, back);
    }

    /**
     * 开始添加设备
     *
     * @param com 回调
     */
    public static void startListenAddDevice(AddDeviceCallBack com) {
        AreaService.getInstance().addDevice(com);
    }

    /**
     * 停止添加设备
     */
    public static void stopListenAddDevice() {
        AreaService.getInstance().releaseAddDevice();
    }

    /**
     *  网关进入添加设备状态
     *
     * @param managerPwd    管理员密码
     * @param pwdCrcNum     管理员密码crc32校验码
     * @param machineDevNum 智能家居设备号
     * @param back 回调
     */
    public static void toAddDeviceStatus(String managerPwd, String pwdCrcNum, String machineDevNum, ToAddDeviceStatusCallBack back){
        AreaService.getInstance().toAddDeviceStatus(managerPwd, pwdCrcNum, machineDevNum, back);
    }

    /**
     * 网关退出添加设备状态
     *
     * @param managerPwd    管理员密码
     * @param pwdCrcNum     管理员密码crc32校验码
     * @param machineDevNum 智能家居设备号
     * @param back 回调
     */
    public static void toQuitAddDeviceStatus(String managerPwd, String pwdCrcNum, String machineDevNum, ToQuitAddDeviceStatusCallBack back){
        AreaService.getInstance().toQuitAddDeviceStatus(managerPwd, pwdCrcNum, machineDevNum, back);
    }

    /**
     * 重置主机
     *
     * @param managerPwd    管理员密码
     * @param pwdCrcNum     管理员密码crc32校验码
     * @param machineDevNum 智能家居设备号
     * @param newName       新机器名
     * @param newPwd        新管理员密码
     * @param com           回调
     */
    public static void machineConfig(String managerPwd, String pwdCrcNum, String machineDevNum, String newName, int newPwd, MachineConfigCallBack com) {
        AreaService.getInstance().machineConfig(managerPwd, pwdCrcNum, machineDevNum, newName, newPwd, com);
    }

    /**
     * 搜索设备主机
     *
     * @param time 搜索设备主机时间 秒
     * @param com  回调
     */
    public static void searchMachine(long time, SearchMachineCallBack com) {
        AreaService.getInstance().searchMachine(time, com);
    }

    /**
     * 查询定时任务
     *
     * @param managerPwd    管理员密码
     * @param pwdCrcNum     管理员密码crc32校验码
     * @param machineDevNum 智能家居设备号
     * @param com           回调
     */
    public static void searchTimedTask(String managerPwd, String pwdCrcNum, String machineDevNum, SearchTimedTaskCallBack com) {
        AreaService.getInstance().searchTimedTask(managerPwd, pwdCrcNum, machineDevNum, com);
    }

    /**
     * 增加定时任务
     *
     * @param managerPwd    管理员密码
     * @param pwdCrcNum     管理员密码crc32校验码
     * @param machineDevNum 智能家居设备号
     * @param time          定时任务
     * @param back          回调
     */
    public static void addTimedTask(String managerPwd, String pwdCrcNum, String machineDevNum, TimedTask time, AddTimedTaskCallBack back) {
        AreaService.getInstance().addTimedTask(managerPwd, pwdCrcNum, machineDevNum, time, back);
    }

    /**
     * 编辑定时任务
     *
     * @param managerPwd    管理员密码
     * @param pwdCrcNum     管理员密码crc32校验码
     * @param machineDevNum 智能家居设备号
     * @param time          定时任务
     * @param back          回调
     */
    public static void editTimedTask(String managerPwd, String pwdCrcNum, String machineDevNum, TimedTask time, EditTimedTaskCallBack back) {
        AreaService.getInstance().editTimedTask(managerPwd, pwdCrcNum, machineDevNum, time, back);
    }

    /**
     * 删除定时任务
     *
     * @param managerPwd    管理员密码
     * @param pwdCrcNum     管理员密码crc32校验码
     * @param machineDevNum 智能家居设备号
     * @param index         定时任务下标
     * @param back          回调
     */
    public static void deleteTimedTask(String managerPwd, String pwdCrcNum, String machineDevNum, int index, DeleteTimedTaskCallBack back) {
        AreaService.getInstance().deleteTimedTask(managerPwd, pwdCrcNum, machineDevNum, index, back);
    }

    /**
     * 查询场景
     *
     * @param managerPwd    管理员密码
     * @param pwdCrcNum     管理员密码crc32校验码
     * @param machineDevNum 智能家居设备号
     * @param com           回调
     */
    public static void searchScene(String managerPwd, String pwdCrcNum, String machineDevNum, SearchSceneCallBack com) {
        AreaService.getInstance().searchScene(managerPwd, pwdCrcNum, machineDevNum, com);
    }

    /**
     * 增加场景
     *
     * @param managerPwd    管理员密码
     * @param pwdCrcNum     管理员密码crc32校验码
     * @param machineDevNum 智能家居设备号
     * @param scene         场景
     * @param back          回调
     */
    public static void addScene(String managerPwd, String pwdCrcNum, String machineDevNum, Scene scene, AddSceneCallBack back) {
        AreaService.getInstance().addScene(managerPwd, pwdCrcNum, machineDevNum, scene, back);
    }

    /**
     * 编辑场景
     *
     * @param managerPwd    管理员密码
     * @param pwdCrcNum     管理员密码crc32校验码
     * @param machineDevNum 智能家居设备号
     * @param scene         场景
     * @param back          回调
     */
    public static void editScene(String managerPwd, String pwdCrcNum, String machineDevNum, Scene scene, EditSceneCallBack back) {
        AreaService.getInstance().editScene(managerPwd, pwdCrcNum, machineDevNum, scene, back);
    }

    /**
     * 删除场景
     *
     * @param managerPwd    管理员密码
     * @param pwdCrcNum     管理员密码crc32校验码
     * @param machineDevNum 智能家居设备号
     * @param index         场景索引
     * @param back          回调
     */
    public static void deleteScene(String managerPwd, String pwdCrcNum, String machineDevNum, int index, DeleteSceneCallBack back) {
        AreaService.getInstance().deleteScene(managerPwd, pwdCrcNum, machineDevNum, index, back);
    }

    /**
     * 查询联动
     *
     * @param managerPwd    管理员密码
     * @param pwdCrcNum     管理员密码crc32校验码
     * @param machineDevNum 智能家居设备号
     * @param com           回调
     */
    public static void searchDeviceLinkage(String managerPwd, String pwdCrcNum, String machineDevNum, SearchDeviceLinkageCallBack com) {
        AreaService.getInstance().searchDeviceLinkage(managerPwd, pwdCrcNum, machineDevNum, com);
    }

    /**
     * 添加联动
     *
     * @param managerPwd    管理员密码
     * @param pwdCrcNum     管理员密码crc32校验码
     * @param machineDevNum 智能家居设备号
     * @param deviceLinkage 联动
     * @param back          回调
     */
    public static void addDeviceLinkage(String managerPwd, String pwdCrcNum, String machineDevNum, DeviceLinkage deviceLinkage, AddDeviceLinkageCallBack back) {
        AreaService.getInstance().addDeviceLinkage(managerPwd, pwdCrcNum, machineDevNum, deviceLinkage, back);
    }

    /**
     * 编辑联动
     *
     * @param managerPwd    管理员密码
     * @param pwdCrcNum     管理员密码crc32校验码
     * @param machineDevNum 智能家居设备号
     * @param deviceLinkage 联动
     * @param back          回调
     */
    public static void editDeviceLinkage(String managerPwd, String pwdCrcNum, String machineDevNum,
                                         DeviceLinkage deviceLinkage, EditDeviceLinkageCallBack back) {
        AreaService.getInstance().editDeviceLinkage(managerPwd, pwdCrcNum, machineDevNum, deviceLinkage, back);
    }

    /**
     * 删除联动
     *
     * @param managerPwd    管理员密码
     * @param pwdCrcNum     管理员密码crc32校验码
     * @param machineDevNum 智能家居设备号
     * @param index         联动索引
     * @param back          回调
     */
    public static void deleteDeviceLinkage(String managerPwd, String pwdCrcNum, String machineDevNum, int index, DeleteDeviceLinkageCallBack back) {
        AreaService.getInstance().deleteDeviceLinkage(managerPwd, pwdCrcNum, machineDevNum, index, back);
    }

    /**
     * 控制设备
     *
     * @param managerPwd    管理员密码
     * @param pwdCrcNum     管理员密码crc32校验码
     * @param machineDevNum 智能家居设备号
     * @param devIndex      设备索引
     * @param devType       设备类型 {@link Device#getDeviceType()}
     * @param op            控制值
     * @param com           回调
     */
    public static void controlDevice(String managerPwd, String pwdCrcNum, String machineDevNum, int devIndex, int devType, int op, ControlDeviceCallBack com) {
        AreaService.getInstance().controlDevice(managerPwd, pwdCrcNum, machineDevNum, devIndex, devType, op, com);
    }

    /**
     * 双路设置
     *
     * @param managerPwd    管理员密码
     * @param pwdCrcNum     管理员密码crc32校验码
     * @param machineDevNum 智能家居设备号
     * @param devIndex      设备索引
     * @param devType       设备类型
     * @param com           回调
     */
    public static void doubleSet(String managerPwd, String pwdCrcNum, String machineDevNum, int devIndex, int devType, DoubleSetCallBack com) {
        AreaService.getInstance().doubleSet(managerPwd, pwdCrcNum, machineDevNum, devIndex, devType, com);
    }

    /**
     * 控制场景
     *
     * @param managerPwd    管理员密码
     * @param pwdCrcNum     管理员密码crc32校验码
     * @param index         场景索引
     * @param com           回调
     */
    public static void controlScene(String managerPwd, String pwdCrcNum, int index, ControlSceneCallBack com) {
        AreaService.getInstance().controlScene(managerPwd, pwdCrcNum, index, com);
    }

    /**
     * 查询联动场景
     *
     * @param managerPwd    管理员密码
     * @param pwdCrcNum     管理员密码crc32校验码
     * @param machineDevNum 智能家居设备号
     * @param index         联动索引
     * @param back          回调
     */
    public static void searchSceneLinkage(String managerPwd, String pwdCrcNum, String machineDevNum, int index, SearchSceneLinkageCallBack back) {
        AreaService.getInstance().searchSceneLinkage(managerPwd, pwdCrcNum, machineDevNum, index, back);
    }

    /**
     * 设置联动场景
     *
     * @param managerPwd    管理员密码
     * @param pwdCrcNum     管理员密码crc32校验码
     * @param sceneIndex    联动索引
     * @param list          场景联动列表
     * @param back          回调
     */
    public static void setSceneLinkage(String managerPwd, String pwdCrcNum, int sceneIndex, List<SceneLinkage> list, SetSceneLinkageCallBack back) {
        AreaService.getInstance().setSceneLinkage(managerPwd, pwdCrcNum, sceneIndex, list, back);
    }

    /**
     * 编辑场景面板
     *
     * @param managerPwd    管理员密码
     * @param pwdCrcNum     管理员密码crc32校验码
     * @param machineDevNum 智能家居设备号
     * @param hidemode      场景面板隐藏类型 0为完全显示，1===不显示有效按键，2===右侧四号及之后的按键  4===显示前三号按键4
     * @param row           场景面板列数
     * @param back          回调
     */
    public static void editScenePanel(String managerPwd, String pwdCrcNum, String machineDevNum, int hidemode, int row, EditScenePanelCallBack back) {

        AreaService.getInstance().editScenePanel(managerPwd, pwdCrcNum, machineDevNum, hidemode, row, back);
    }

    /**
     * 获取版本
     *
     * @param managerPwd    管理员密码
     * @param pwdCrcNum     管理员密码crc32校验码
     * @param machineDevNum 智能家居设备号
     * @param back          回调
     */
    public static void getVersion(String managerPwd, String pwdCrcNum, String machineDevNum, GetVersionCallBack back) {
        AreaService.getInstance().getVersion(managerPwd, pwdCrcNum, machineDevNum, back);
    }

    /**
     * 开始连接wifi
     *
     * @param context  上下文
     * @param ssid     目标 wifi 的 ssid
     * @param password 目标 wifi 的 password，如果不需要密码则传 ""。
     * @param com      回调
     * @throws SocketException
     * @throws UnknownHostException
     */
    public static void startConnectWifi(Context context, String ssid, String password, WifiConnectCallBack com) throws SocketException, UnknownHostException {
        AreaService.getInstance().connectWifi(context.getApplicationContext(), ssid, password, com);
    }

    /**
     * 结束连接wifi
     */
    public static void stopConnectWifi() {
        AreaService.getInstance().stopWifiConnect();
    }


    //----------------------------------中央空调--------------------------------

    /**
     * 中央空调设置主机数量
     *
     * @param managerPwd  管理员密码
     * @param pwdCrcNum   管理员密码 crc32 校验码
     * @param oldMachineID 原设备号
     * @param newMachineID 新的主机数量
     */
    public static void setCenterAirCount(String managerPwd, String pwdCrcNum, String machineDevNum, int oldMachineID, int newMachineID, SetCenterAirCountCallBack callBack){
        AreaService.getInstance().setCenterAirCount(managerPwd, pwdCrcNum, machineDevNum, oldMachineID, newMachineID, callBack);
    }

    /**
     * 设置中央空调主机地址
     *
     * @param managerPwd    管理员密码
     * @param pwdCrcNum     管理员密码 crc32 校验码
     * @param machineDevNum 智能家居设备号
     * @param machineCount  主机数量
     * @param firstMachineAddress 第一台主机 地址
     * @param secondMachineAddress 第二台主机 地址
     */
    public static void setCenterAirAddress(String managerPwd, String pwdCrcNum, String machineDevNum, int machineCount,
                                           short firstMachineAddress, short secondMachineAddress, SetCenterAirAddressCallBack callBack){
        AreaService.getInstance().setCenterAirAddress(managerPwd, pwdCrcNum, machineDevNum, machineCount, firstMachineAddress, secondMachineAddress, callBack);
    }

    /**
     * 设置机器名称
     *
     * @param managerPwd     管理员密码
     * @param pwdCrcNum      管理员密码 crc32 校验码
     * @param machineDevNum  智能家居设备号
     * @param machineName    机器名
     * @param callBack       回调
     */
    public static void editMachineName(String managerPwd, String pwdCrcNum, String machineDevNum, String machineName, EditMachineNameCallBack callBack){
        AreaService.getInstance().editMachineName(managerPwd, pwdCrcNum, machineDevNum, machineName, callBack);
    }

    //---------------------------------------射频--------------------------------------

    /**
     * 搜索已学习的射频钥匙
     *
     * @param managerPwd     管理员密码
     * @param pwdCrcNum      管理员密码 crc32 校验码
     * @param machineDevNum  智能家居设备号
     * @param com       回调
     */
    public static void searchLearnedKey(String managerPwd, String pwdCrcNum, String machineDevNum, SearchLearnedKeyCallBack com){
        AreaService.getInstance().searchLearnedKey(managerPwd, pwdCrcNum, machineDevNum, com);
    }

    /**
     * 搜索射频钥匙
     *
     * @param managerPwd     管理员密码
     * @param pwdCrcNum      管理员密码 crc32 校验码
     * @param machineDevNum  智能家居设备号
     * @param co    回调
     */
    public static void searchDoorLockKeys(String managerPwd, String pwdCrcNum, String machineDevNum, int devInex, SearchDoorLockKeysCallBack co){
        AreaService.getInstance().searchDoorLockKeys(managerPwd, pwdCrcNum, machineDevNum, devInex, co);
    }

    /**
     * 编辑射频钥匙
     *
     * @param managerPwd     管理员密码
     * @param pwdCrcNum      管理员密码 crc32 校验码
     * @param machineDevNum  智能家居设备号
     * @param oldIndex       原索引
     * @param newIndex       新索引
     * @param newName        新名称
     * @param co    回调
     */
    public static void editDoorLockKey(String managerPwd, String pwdCrcNum, String machineDevNum, int oldIndex, int newIndex, String newName, EditDoorLockKeyCallBack co){
        AreaService.getInstance().editDoorLockKey(managerPwd, pwdCrcNum, machineDevNum, oldIndex, newIndex, newName, co);
    }

    /**
     * 学习射频钥匙
     *
     * @param managerPwd     管理员密码
     * @param pwdCrcNum      管理员密码 crc32 校验码
     * @param machineDevNum  智能家居设备号
     * @param index   索引
     * @param type   0--门锁 1--射频遥控器
     * @param back   回调
     */
    public static void learnInfraredKey(String managerPwd, String pwdCrcNum, String machineDevNum, int index, int type, LearnKeyCallBack back){
        AreaService.getInstance().learnKey(managerPwd, pwdCrcNum, machineDevNum, index, type, back);
    }

    /**
     * 添加射频钥匙
     *
     * @param managerPwd     管理员密码
     * @param pwdCrcNum      管理员密码 crc32 校验码
     * @param machineDevNum  智能家居设备号
     * @param devIndex       门锁索引
     * @param doorLockPwd    门锁密码
     * @param callBack       回调
     */
    public static void addDoorLockPassword(String managerPwd, String pwdCrcNum, String machineDevNum, int devIndex, DoorLockPassword doorLockPwd, AddDoorLockKeyCallBack callBack){
        AreaService.getInstance().addDoorLockKey(managerPwd, pwdCrcNum, machineDevNum, devIndex, doorLockPwd, callBack);
    }

    /**
     * 删除射频钥匙
     *
     * @param managerPwd     管理员密码
     * @param pwdCrcNum      管理员密码 crc32 校验码
     * @param machineDevNum  智能家居设备号
     * @param devIndex       门锁索引
     * @param keyIndex       key索引
     * @param co    回调
     */
    public static void deleteDoorLockPassword(String managerPwd, String pwdCrcNum, String machineDevNum, int devIndex, int keyIndex, DeleteDoorLockPasswordCallBack co){
        AreaService.getInstance().deleteDoorLockPassword(managerPwd, pwdCrcNum, machineDevNum, devIndex, keyIndex, co);
    }

    /**
     * 编辑房间
     *
     * @param managerPwd     管理员密码
     * @param pwdCrcNum      管理员密码 crc32 校验码
     * @param machineDevNum  智能家居设备号
     * @param room           房间
     * @param co    回调
     */
    public static void editRoom(String managerPwd, String pwdCrcNum, String machineDevNum, Room room, EditRoomCallBack co){
        AreaService.getInstance().editRoom(managerPwd, pwdCrcNum, machineDevNum, room, co);
    }

    /**
     * 删除房间
     *
     * @param managerPwd     管理员密码
     * @param pwdCrcNum      管理员密码 crc32 校验码
     * @param machineDevNum  智能家居设备号
     * @param roomIndex      房间索引
     * @param co    回调
     */
    public static void deleteRoom(String managerPwd, String pwdCrcNum, String machineDevNum, int roomIndex, DeleteRoomCallBack co){
        AreaService.getInstance().deleteRoom(managerPwd, pwdCrcNum, machineDevNum, roomIndex, co);
    }

    /**
     * 查询房间
     *
     * @param managerPwd     管理员密码
     * @param pwdCrcNum      管理员密码 crc32 校验码
     * @param machineDevNum  智能家居设备号
     * @param com    回调
     */
    public static void searchRoom(String managerPwd, String pwdCrcNum, String machineDevNum, SearchRoomCallBack com){
        AreaService.getInstance().searchRoom(managerPwd, pwdCrcNum, machineDevNum, com);
    }

    /**
     * 添加房间
     *
     * @param managerPwd     管理员密码
     * @param pwdCrcNum      管理员密码 crc32 校验码
     * @param machineDevNum  智能家居设备号
     * @param room    房间
     * @param co    回调
     */
    public static void addRoom(String managerPwd, String pwdCrcNum, String machineDevNum, Room room, AddRoomCallBack co){
        AreaService.getInstance().addRoom(managerPwd, pwdCrcNum, machineDevNum, room, co);
    }

    /**
     * 清除学习过的钥匙
     *
     * @param managerPwd     管理员密码
     * @param pwdCrcNum      管理员密码 crc32 校验码
     * @param machineDevNum  智能家居设备号
     * @param index index
     * @param co    回调
     */
    public static void clearLearnedKeyByRemoteID(String managerPwd, String pwdCrcNum, String machineDevNum, int index, ClearKeyCallBack co){
        AreaService.getInstance().clearKey(managerPwd, pwdCrcNum, machineDevNum, index, 0, co);
    }

    /**
     * 发送射频钥匙
     *
     * @param managerPwd     管理员密码
     * @param pwdCrcNum      管理员密码 crc32 校验码
     * @param machineDevNum  智能家居设备号
     * @param machineID      主机ID
     * @param com    回调
     */
    public static void sendInfraredKey(String managerPwd, String pwdCrcNum, String machineDevNum, int machineID, SendKeyCallBack com){
        AreaService.getInstance().sendKey(managerPwd, pwdCrcNum, machineDevNum, machineID, com);
    }

    /**
     * 编辑射频
     *
     * @param managerPwd     管理员密码
     * @param pwdCrcNum      管理员密码 crc32 校验码
     * @param machineDevNum  智能家居设备号
     * @param co    回调
     */
    public static void editInfrared(String managerPwd, String pwdCrcNum, String machineDevNum, Remote remote, EditInfraredCallBack co){
        AreaService.getInstance().editInfrared(managerPwd, pwdCrcNum, machineDevNum, remote, co);
    }

    /**
     * 编辑射频钥匙
     *
     * @param managerPwd     管理员密码
     * @param pwdCrcNum      管理员密码 crc32 校验码
     * @param machineDevNum  智能家居设备号
     * @param remoteID 钥匙
     * @param co    回调
     */
    public static void editInfraredKey(String managerPwd, String pwdCrcNum, String machineDevNum, InfraredKey remoteID, EditKeyCallBack co){
        AreaService.getInstance().editKey(managerPwd, pwdCrcNum, machineDevNum, remoteID, co);
    }

    /**
     * 校验设置密码
     *
     * @param managerPwd     管理员密码
     * @param pwdCrcNum      管理员密码 crc32 校验码
     * @param machineDevNum  智能家居设备号
     * @param co    回调
     */
    public static void checkPassword(String managerPwd, String pwdCrcNum, String machineDevNum, CheckPasswordCallBack co){
        AreaService.getInstance().checkPassword(managerPwd, pwdCrcNum, machineDevNum, co);
    }

    /**
     * 设置门锁报警
     *
     * @param managerPwd      管理员密码
     * @param pwdCrcNum       管理员密码 crc32 校验码
     * @param machineDevNum   智能家居设备号
     * @param devIndex        门锁索引
     * @param clickEnable     点击报警是否可用
     * @param continueEnable  冲击报警是否可用
     * @param heartEnable     心跳报警是否可用
     * @param lowVoltEnable   低电压报警是否可用
     * @param callBack        回调
     */
    public static void setDoorLockAlarmLinkage(String managerPwd, String pwdCrcNum, String machineDevNum, int devIndex, boolean clickEnable, boolean continueEnable, boolean heartEnable, boolean lowVoltEnable, DoorLockAlarmLinkageCallBack callBack){
        AreaService.getInstance().doorLockAlarmLinkage(managerPwd, pwdCrcNum, machineDevNum, devIndex, clickEnable, continueEnable, heartEnable, lowVoltEnable, callBack);
    }

    /**
     * 设置门锁开门联动
     *
     * @param managerPwd      管理员密码
     * @param pwdCrcNum       管理员密码 crc32 校验码
     * @param machineDevNum   智能家居设备号
     * @param devIndex        门锁索引
     * @param outdoorEnable   开门联动背光灯/指示灯是否可用
     * @param delayed         开门联动背光灯/指示灯，延迟时间 0：取消联动，0xffff：打开后手动关闭，不同于0的值表示延时时间秒
     * @param callBack        回调
     */
    public static void setDoorLockOpenLinkage(String managerPwd, String pwdCrcNum, String machineDevNum, int devIndex, boolean outdoorEnable, int delayed, DoorLockOpenLinkageCallBack callBack){
        AreaService.getInstance().doorLockOpenLinkage(managerPwd, pwdCrcNum, machineDevNum, devIndex, outdoorEnable, delayed, callBack);
    }

    /**
     * 编辑报警设备
     *
     * @param managerPwd      管理员密码
     * @param pwdCrcNum       管理员密码 crc32 校验码
     * @param machineDevNum   智能家居设备号
     * @param au    报警设备
     * @param back  回调
     */
    public static void editAlarmDevice(String managerPwd, String pwdCrcNum, String machineDevNum, AlarmDevice au, EditAlarmDeviceCallBack back){
        AreaService.getInstance().editAlarmDevice(managerPwd, pwdCrcNum, machineDevNum, au, back);
    }

    /**
     * 查询报警设备
     *
     * @param managerPwd      管理员密码
     * @param pwdCrcNum       管理员密码 crc32 校验码
     * @param machineDevNum   智能家居设备号
     * @param com    回调
     */
    public static void searchAlarmDevice(String managerPwd, String pwdCrcNum, String machineDevNum, SearchAlarmDeviceCallBack com){
        AreaService.getInstance().searchAlarmDevice(managerPwd, pwdCrcNum, machineDevNum, com);
    }

    /**
     * 搜索已学习的射频
     *
     * @param managerPwd      管理员密码
     * @param pwdCrcNum       管理员密码 crc32 校验码
     * @param machineDevNum   智能家居设备号
     * @param com    回调
     */
    public static void searchLearnedInfrared(String managerPwd, String pwdCrcNum, String machineDevNum, SearchInfraredCallBack com){
        AreaService.getInstance().searchInfrared(managerPwd, pwdCrcNum, machineDevNum, 1, com);
    }

    /**
     * 搜索所有射频
     *
     * @param managerPwd      管理员密码
     * @param pwdCrcNum       管理员密码 crc32 校验码
     * @param machineDevNum   智能家居设备号
     * @param com    回调
     */
    public static void searchAllInfrared(String managerPwd, String pwdCrcNum, String machineDevNum, SearchInfraredCallBack com){
        AreaService.getInstance().searchInfrared(managerPwd, pwdCrcNum, machineDevNum, 0, com);
    }

    /**
     * 查询已学习的射频钥匙
     *
     * @param managerPwd      管理员密码
     * @param pwdCrcNum       管理员密码 crc32 校验码
     * @param machineDevNum   智能家居设备号
     * @param com    回调
     */
    public static void searchInfraredKeyByRemoteID(String managerPwd, String pwdCrcNum, String machineDevNum, int infraredID, SearchInfraredKeyCallBack com){
        AreaService.getInstance().searchInfraredKey(managerPwd, pwdCrcNum, machineDevNum, infraredID, com);
    }

    /**
     * 查询射频网关
     *
     * @param managerPwd      管理员密码
     * @param pwdCrcNum       管理员密码 crc32 校验码
     * @param machineDevNum   智能家居设备号
     * @param com    回调
     */
    public static void searchInfraredGateway(String managerPwd, String pwdCrcNum, String machineDevNum, SearchInfraredGatewayCallBack com){
        AreaService.getInstance().searchInfraredGateway(managerPwd, pwdCrcNum, machineDevNum, com);
    }

    public static void updateVersion(String ip, File updateFile, UpdateVersionCallBack back){
        AreaService.getInstance().updateVersion(ip, updateFile, back);
    }
}
