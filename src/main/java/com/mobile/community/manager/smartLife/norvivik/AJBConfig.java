/*
 * Holds, as a process-wide singleton, the device SDK data the app has loaded: addresses, IPCs,
 * sensors, rooms, devices, scenes and per-scene details. The add methods replace a list's whole
 * contents with a new batch, and the lookup methods then scan those lists linearly, matching
 * sensors to devices by id and scenes by name. The lists are public and shared directly, so
 * readers see later replacements in place. A table filled in the constructor maps multi-switch
 * sensor types to how many child devices they carry.
 */
package com.mobile.community.manager.smartLife.norvivik;

import android.text.TextUtils;

import com.norvivik.SDKCommonDef.AddressInfo;
import com.norvivik.SDKCommonDef.AppSensorInfo;
import com.norvivik.SDKCommonDef.DeviceEntity;
import com.norvivik.SDKCommonDef.ESensorType;
import com.norvivik.SDKCommonDef.GetScenceInfo;
import com.norvivik.SDKCommonDef.IpcInfomation;
import com.norvivik.SDKCommonDef.RoomEntity;
import com.norvivik.SDKCommonDef.ScenceEntity;
import com.norvivik.SDKCommonDef.SensorChildEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class AJBConfig {
	
	/**
	 * volatile lets the double-checked getInstance publish a fully built instance to other
	 * threads.
	 */
	private static volatile AJBConfig sInstance = null;

	public static final String DEFAULT_OSD = "悦享家";
	public static final String DEFAULT_HOME_NAME = "我的家";
	public static final String DEFAULT_ROOM_NAME = "我的房间";
	public static final String DEFAULT_ADDRESS = "addr";
	public static final String DEFAULT_SCENCE_SLEEP = "睡眠";
	public static final String DEFAULT_SCENCE_HOME = "在家";
	public static final String DEFAULT_SCENCE_OUT = "外出";

	public String serverAddress = "阿里云V2";
	public String appType = "家居型";
	public String areaType = "国内版";
	public int appTypeValue = 1;
	public int areaTypeValue = 1;

	public boolean isLANAutoSwitch = true;

	public List<AddressInfo> my_addresses = new Vector<>();
	public List<IpcInfomation> ipcs = new Vector<IpcInfomation>();
	public List<AppSensorInfo> sensors = new Vector<AppSensorInfo>();
	public List<RoomEntity> rooms = new Vector<RoomEntity>();
	public List<DeviceEntity> deviceEntities = new Vector<>();
	public List<ScenceEntity> scences = new Vector<>();
	/**
	 * Keyed by scene name, as checkSensorInScence and getDeviceInScence look entries up by the
	 * name passed in.
	 */
	public Map<String, GetScenceInfo> scenceInfoMap = new ConcurrentHashMap<>();

	private AJBConfig() {
		if (mSensorChildNumMap == null) {
			mSensorChildNumMap = new HashMap<>();
		}

		// Light controls map to their switch count, one to four; the other listed sensor types
		// have a single child.
		mSensorChildNumMap.put(ESensorType.E_LIGHT_CONTROL, 1);
		mSensorChildNumMap.put(ESensorType.E_LIGHT_CONTROL_TWO, 2);
		mSensorChildNumMap.put(ESensorType.E_LIGHT_CONTROL_THREE, 3);
		mSensorChildNumMap.put(ESensorType.E_LIGHT_CONTROL_FOUR, 4);

		mSensorChildNumMap.put(ESensorType.E_SMART_CODELOCK, 1);
		mSensorChildNumMap.put(ESensorType.E_MAGNETIC_DOOR, 1);
		mSensorChildNumMap.put(ESensorType.E_INFRARED_DETECTOR, 1);
		mSensorChildNumMap.put(ESensorType.E_EMERGENCY_BUTTON, 1);
		mSensorChildNumMap.put(ESensorType.E_WATER_SENSOR, 1);
	}

	public static AJBConfig getInstance() {
		if (sInstance == null) {
			synchronized (AJBConfig.class) {
				if (sInstance == null) {
					sInstance = new AJBConfig();
				}
			}
		}
		return sInstance;
	}

	public void addMyAddress(ArrayList<AddressInfo> _addresses) {
		if (my_addresses == null) {
			my_addresses = new ArrayList<>();
		}
		// Clears and refills the existing list rather than swapping it, so code already holding
		// my_addresses sees the new batch.
		my_addresses.clear();
		my_addresses.addAll(_addresses);
	}

	public void addIPCS(ArrayList<IpcInfomation> _infms) {
		if (ipcs == null) {
			ipcs = new ArrayList<>();
		}
		ipcs.clear();
		ipcs.addAll(_infms);
	}

	public void addSensors(ArrayList<AppSensorInfo> _sensors) {
		if (sensors == null) {
			sensors = new ArrayList<>();
		}
		sensors.clear();
		sensors.addAll(_sensors);
	}

	/**
	 * Returns the live table, not a copy, so changes made through it also change what
	 * getEquipmentNum returns.
	 */
	public Map<ESensorType, Integer> getSensorChildNumMap() {
		return mSensorChildNumMap;
	}

	public int getEquipmentNum(int createSensorType) {
		ESensorType eSensorType = ESensorType.fromInt(createSensorType);
		// For E_LIGHT_CONTROL_THREE the table holds 3, so this returns 3 sub-devices.
		int subEquipmentNum = mSensorChildNumMap.get(eSensorType);

		// 子设备数目至少为1
		if(subEquipmentNum < 1) {
			subEquipmentNum = 1;
		}
		return subEquipmentNum;
	}

	private Map<ESensorType, Integer> mSensorChildNumMap ;

	public boolean checkSensorInScence(AppSensorInfo info,String scencename){
		GetScenceInfo getScenceInfo = scenceInfoMap.get(scencename);
		if(getScenceInfo.scence_device != null && !getScenceInfo.scence_device.isEmpty()){
			for(DeviceEntity entity:getScenceInfo.scence_device){
				// A sensor is in the scene when its sensor_id equals a scene device's device_id.
				if(info.sensor_id.equals(entity.device_id)){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 通过场景名字获得场景
	 */
	public ScenceEntity getScenceByName(String scence) {
		if (scences.isEmpty()) {
			return null;
		}
		for (ScenceEntity e : scences) {
			// Returns the first scene whose name equals the argument; null when none match or the
			// list is empty.
			if (scence.equals(e.scence_name)) {
				return e;
			}
		}
		return null;
	}

	public List<ScenceEntity> getScences() {
		return scences;
	}

	/**
	 * 获得场景中sensor的信息，如果没有就返回房间中对应的设备
	 */
	public DeviceEntity getDeviceInScence(AppSensorInfo info, String scencename) {
		GetScenceInfo getScenceInfo = scenceInfoMap.get(scencename);
		if (getScenceInfo.scence_device != null && !getScenceInfo.scence_device.isEmpty()) {
			for (DeviceEntity entity : getScenceInfo.scence_device) {
				if (info.sensor_id.equals(entity.device_id)) {
					return entity;
				}
			}
		}
		// When the scene lists no entry for this sensor, the room-level device is returned
		// instead, which may itself be null.
		return getDeviceInRoom(info);
	}

	public DeviceEntity getDeviceInRoom(AppSensorInfo info) {
		if (deviceEntities == null || deviceEntities.isEmpty()) {
			return null;
		}
		// Matches either a top-level device id or one of its children's ids; a child match returns
		// the parent device, not the child.
		for (DeviceEntity e : deviceEntities) {
			if (info.sensor_id.equals(e.device_id)) {
				return e;
			} else if(e.Device_child !=null && !e.Device_child.isEmpty()) {
				for(SensorChildEntity s:e.Device_child){
					if(info.sensor_id.equals(s.device_id)){
						return e;
					}
				}
			}
		}
		return null;
	}
	public DeviceEntity getDeviceInRoom(SensorChildEntity child) {
		if (deviceEntities == null || deviceEntities.isEmpty()) {
			return null;
		}
		for (DeviceEntity e : deviceEntities) {
			if (child.device_id.equals(e.device_id)) {
				return e;
			} else if(e.Device_child !=null && !e.Device_child.isEmpty()) {
				for(SensorChildEntity s:e.Device_child){
					if(child.device_id.equals(s.device_id)){
						return e;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Linear scan returning the first IPC with this id, or null.
	 */
	public IpcInfomation getIPCByID(String id) {
		for (IpcInfomation info : ipcs) {
			if (info.ipc_id.equals(id)) {
				return info;
			}
		}
		return null;
	}

	// 判断场景控制类设备
	public boolean isSenceControl(ESensorType type) {
		// Dimmers, one- to four-way and stair light controls, single sockets and the plug types
		// count as scene-control devices; every other type returns false.
		if (type == ESensorType.E_LIGHT_DIMMER_CONTROL
				|| type == ESensorType.E_LIGHT_CONTROL
				|| type == ESensorType.E_LIGHT_CONTROL_TWO
				|| type == ESensorType.E_LIGHT_CONTROL_THREE
				|| type == ESensorType.E_LIGHT_CONTROL_FOUR
				|| type == ESensorType.E_LIGHT_CONTROL_STAIRS
				|| type == ESensorType.E_SOCKET_ONE
				|| type == ESensorType.E_FIVE_PLUG
				|| type == ESensorType.E_SMART_POWER_PLUG) {
			return true;
		}
		return false;
	}

	/**
	 * 地址有ipc
	 */
	public boolean isAddrsHasIpc(String addr_id) {
		if(TextUtils.isEmpty(addr_id))
			return false;
		if(ipcs != null && !ipcs.isEmpty()){
			for (IpcInfomation info : ipcs){
				if(addr_id.equals(info.address_id)){
					return true;
				}
			}
		}
		return false;
	}

}
