/*
 * Runs smart-home SDK requests for one account and reports each outcome on the main thread. Each
 * public nested class captures its arguments, and its run() makes one or more SDK or LAN calls
 * that return their results directly. It then calls onSuccess or onFailure with an integer request
 * code, which the IAJBCallable uses to tell requests apart. Login and camera binding chain into
 * getUserAddress, which rebuilds the shared AJBConfig caches of addresses, cameras, sensors,
 * rooms, devices and scenes. getUserAddress then calls getRoomByAddressId and getAllScence, and
 * both of those need the address list to be filled first. Later requests such as scene editing,
 * device status and sensor binding read these caches.
 */
package com.mobile.community.manager.smartLife.norvivik;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.norvivik.LANCommunicationWrapper;
import com.norvivik.SDK;
import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.DeviceAction;
import com.norvivik.SDKCommonDef.DeviceEntity;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.IpcInfomation;
import com.norvivik.SDKCommonDef.VersionInfo;
import com.norvivik.base.LANCommunication;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 与安居宝交互：请求部分
 */
public class AJBRequest {

	private static final String TAG = "AJBRequest";

	/**
	 * Bound to the main looper, so every callback posted by onSuccess and onFailure runs on the UI
	 * thread, whichever thread ran the request itself.
	 */
	private static Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * 获得我的家地址列表
	 *
	 * @param account
	 * @param callable
	 */
	private synchronized static void getUserAddress(String account, IAJBCallable callable) {
		// Synchronized on the class, a lock it shares with getAllScence, so two refreshes cannot
		// interleave their clear-and-refill of the AJBConfig lists; the nested getAllScence call
		// below re-enters the same lock. A failed fetch leaves the previously cached lists
		// untouched and reports code 6 with the SDK error.
		SDKCommonDef.UserGetAddress userGetAddress = SDK.getInstance().userGetAddress();
		if (userGetAddress.res == SDKCommonDef.ErrorCode.ERR_OK) {
			// The list is rebuilt from three groups in a fixed order: own addresses, then invited,
			// then public. Code that takes my_addresses.get(0) therefore gets the first own
			// address whenever one exists.
			AJBConfig.getInstance().my_addresses.clear();
			if (userGetAddress.my_address != null && !userGetAddress.my_address.isEmpty()) {
				AJBConfig.getInstance().my_addresses.addAll(userGetAddress.my_address);
			}
			if (userGetAddress.invite_address != null && !userGetAddress.invite_address.isEmpty()) {
				AJBConfig.getInstance().my_addresses.addAll(userGetAddress.invite_address);
			}
			if (userGetAddress.public_address != null && !userGetAddress.public_address.isEmpty()) {
				AJBConfig.getInstance().my_addresses.addAll(userGetAddress.public_address);
			}
			if (AJBConfig.getInstance().my_addresses.isEmpty()) {
				// With no address at all a default home is created: appTypeValue 1 or 4 uses the
				// add-address call, every other value uses add-home. my_addresses is not re-read
				// after this, so the later steps of this call still see the list as it was.
				if (AJBConfig.getInstance().appTypeValue == 1 || AJBConfig.getInstance().appTypeValue == 4) {
					// 部分应用类型使用添加地址接口
					SDKCommonDef.UserAddAddress addAddress = SDK.getInstance().userAddAddress("我的家", account, "addr");
					if (SDKCommonDef.ErrorCode.ERR_OK == addAddress.res) {
						LogUtils.d(TAG, "添加家地址成功");
					} else {
						LogUtils.d(TAG, "添加家地址失败");
					}
				} else {
					SDKCommonDef.UserAddHome addHome = SDK.getInstance().userAddHome("我的家", account, "addr");
					if (SDKCommonDef.ErrorCode.ERR_OK == addHome.res) {
						LogUtils.d(TAG, "添加家地址成功");
					} else {
						LogUtils.d(TAG, "添加家地址失败");
					}
				}
			}
			// Cameras are gathered from all three address groups, whatever group they belong to.
			AJBConfig.getInstance().ipcs.clear();
			if (userGetAddress.my_address != null) {
				for (SDKCommonDef.AddressInfo addressInfo : userGetAddress.my_address) {
					AJBConfig.getInstance().ipcs.addAll(addressInfo.ipcs);
				}
			}
			if (userGetAddress.invite_address != null) {
				for (SDKCommonDef.AddressInfo addressInfo : userGetAddress.invite_address) {
					AJBConfig.getInstance().ipcs.addAll(addressInfo.ipcs);
				}
			}
			if (userGetAddress.public_address != null) {
				for (SDKCommonDef.AddressInfo addressInfo : userGetAddress.public_address) {
					AJBConfig.getInstance().ipcs.addAll(addressInfo.ipcs);
				}
			}

			// 获取传感器
			AJBConfig.getInstance().sensors.clear();
			// Sensors are queried once per cached camera; a camera whose query fails contributes
			// nothing and no failure is posted. For example, three cameras with one failed query
			// leave the sensors of the other two.
			for (SDKCommonDef.IpcInfomation ipc : AJBConfig.getInstance().ipcs) {
				SDKCommonDef.UserGetAddressIpcSensors sensors = SDK.getInstance().userGetAddressIpcSensors(ipc.ipc_id);
				if (SDKCommonDef.ErrorCode.ERR_OK == sensors.res) {
					AJBConfig.getInstance().sensors.addAll(sensors.sensors);
				}
			}

			// 设置osd
			for (SDKCommonDef.IpcInfomation ipc : AJBConfig.getInstance().ipcs) {
				// The overlay text is set on every camera at each refresh; the returned result is
				// not checked.
				SDK.getInstance().setIpcOsd(ipc.ipc_id, "智慧社区");
			}

			// 查询房间列表
			onSuccess(6, callable);
			// Code 6 is posted before rooms and scenes are rebuilt, so a callback reacting to it
			// can still see the old room, device and scene lists; codes 15 and 19 follow once
			// those are refilled.
			getRoomByAddressId(callable);

			// 查询场景
			getAllScence("", callable);

		} else {
			onFailure(6, callable, userGetAddress.res.value());
		}
	}

	/**
	 * 添加场景
	 * @param addressId
	 * @param scenceName
	 * @param callable
	 */
	private static void addScence(String addressId, String scenceName, IAJBCallable callable) {
		// Builds a scene of type 1 under the given address; on success the whole SDK reply goes to
		// the callback with code 17, otherwise only its error value.
		SDKCommonDef.ScenceEntity scenceEntity = new SDKCommonDef.ScenceEntity();
		scenceEntity.address_id = addressId;
		scenceEntity.setScence_type(1);
		scenceEntity.scence_name = scenceName;
		SDKCommonDef.AddScence_01 addScence = SDK.getInstance().addScenceByAddress(addressId, scenceEntity);
		if (addScence.res == SDKCommonDef.ErrorCode.ERR_OK) {
			onSuccess(17, callable, addScence);
		} else {
			onFailure(17, callable, addScence.res.value());
		}
	}

	/**
	 * 添加场景
	 */
	public static class AddScence implements Runnable {

		private String addressId;
		private String scenceName;
		private IAJBCallable callable;

		public AddScence(String addressId, String scenceName, IAJBCallable callable) {
			this.addressId = addressId;
			this.scenceName = scenceName;
			this.callable = callable;
		}

		@Override
		public void run() {
			addScence(addressId, scenceName, callable);
		}
	}

	/**
	 * 获取场景信息
	 * @param scenceId
	 * @param callable
	 */
	private static void getScenceInfo(String scenceId, IAJBCallable callable) {
		// Successful lookups are cached in scenceInfoMap, keyed by the returned scene id;
		// EditScence reads this map to learn a scene's current devices. A failed lookup leaves any
		// older entry in place.
		SDKCommonDef.GetScenceInfo scenceInfo = SDK.getInstance().getScenceInfo(scenceId);
		if (scenceInfo.res == SDKCommonDef.ErrorCode.ERR_OK) {
			AJBConfig.getInstance().scenceInfoMap.put(scenceInfo.scence_id, scenceInfo);
			onSuccess(20, callable, scenceInfo);
		} else {
			onFailure(20, callable, scenceInfo.res.value());
		}
	}

	/**
	 * 获取场景信息
	 */
	public static class GetScenceInfo implements Runnable {

		private String scenceId;
		private IAJBCallable callable;

		public GetScenceInfo(String scenceId, IAJBCallable callable) {
			this.scenceId = scenceId;
			this.callable = callable;
		}

		@Override
		public void run() {
			getScenceInfo(scenceId, callable);
		}
	}

	/**
	 * 查询所有场景
	 * @param addressId
	 * @param callable
	 */
	private synchronized static void getAllScence(String addressId, IAJBCallable callable) {
		// 查询所有场景
		if (TextUtils.isEmpty(addressId)) {
			// 未指定家id，查询所有家下场景
			if (AJBConfig.getInstance().my_addresses.isEmpty()) {
				// With no cached addresses, for instance before getUserAddress has succeeded, the
				// request fails with code 19 and value 0 before any SDK call.
				onFailure(19, callable, 0);
				return;
			} else {
				AJBConfig.getInstance().scences.clear();
				// Scenes are queried only for addresses that have a camera according to
				// isAddrsHasIpc; haveCamera records whether any address did.
				boolean haveCamera = false;
				for (SDKCommonDef.AddressInfo addressInfo : AJBConfig.getInstance().my_addresses) {
					String id = addressInfo.Address_id;
					if (AJBConfig.getInstance().isAddrsHasIpc(id)) {
						haveCamera = true;
						SDKCommonDef.GetAllScence_01 getAllScence = SDK.getInstance().getAllScenceByAddress(id);
						if (getAllScence.res == SDKCommonDef.ErrorCode.ERR_OK) {
							if (getAllScence.allscence != null && !getAllScence.allscence.isEmpty()) {
								AJBConfig.getInstance().scences.addAll(getAllScence.allscence);
								// Each returned scene also has its details fetched, so
								// scenceInfoMap follows the scene list; each fetch posts its own
								// code 20 result.
								for (SDKCommonDef.ScenceEntity scenceEntity : getAllScence.allscence) {
									getScenceInfo(scenceEntity.scence_id, callable);
								}
							} else {
								// An address with a camera but no scenes gets three default
								// scenes, each posting a code 17 result; they are not added to the
								// cached scences list in this pass.
								addScence(id, "在家", callable);
								addScence(id, "外出", callable);
								addScence(id, "睡眠", callable);
							}
							// Code 19 is posted once per address that has a camera, so with two
							// such addresses the callback receives it twice, possibly one success
							// and one failure.
							onSuccess(19, callable, getAllScence);
						} else {
							onFailure(19, callable, getAllScence.res.value());
						}
					}
				}
				if (!haveCamera) {
					// If no address has a camera, a single failure with ERR_UNKNOWN's value is
					// posted and scences stays empty.
					onFailure(19, callable, SDKCommonDef.ErrorCode.ERR_UNKNOWN.value());
				}
			}
		}
	}

	/**
	 * 查询所有场景
	 */
	public static class GetAllScence implements Runnable {

		private String addressId;
		private IAJBCallable callable;

		public GetAllScence(String addressId, IAJBCallable callable) {
			this.addressId = addressId;
			this.callable = callable;
		}

		@Override
		public void run() {
			getAllScence(addressId, callable);
		}
	}

	/**
	 * 根据安居宝地址ID，获取用户下房间列表及所有设备
	 */
	public static class GetRoomByAddressId implements Runnable {

		private IAJBCallable callable;

		public GetRoomByAddressId(IAJBCallable callable) {
			this.callable = callable;
		}

		@Override
		public void run() {
			getRoomByAddressId(callable);
		}
	}

	/**
	 * 根据安居宝地址ID，获取用户下房间列表及所有设备
	 */
	private static void getRoomByAddressId(IAJBCallable callable) {
		// Relies on getUserAddress having filled my_addresses; an empty list fails with code 15
		// and value 0. Unlike getAllScence, this method is not synchronized.
		if (AJBConfig.getInstance().my_addresses.isEmpty()) {
			onFailure(15, callable, 0);
			return;
		} else {
			// 添加房间列表
			AJBConfig.getInstance().rooms.clear();
			// Both caches are cleared together and refilled address by address, so deviceEntities
			// holds the devices of the rooms in rooms.
			AJBConfig.getInstance().deviceEntities.clear();
			for (SDKCommonDef.AddressInfo addressInfo : AJBConfig.getInstance().my_addresses) {
				String id = addressInfo.Address_id;
				SDKCommonDef.GetAllRoom_01 getAllRoom = SDK.getInstance().getAllRoomByAddress(id);
				if (getAllRoom.res == SDKCommonDef.ErrorCode.ERR_OK) {
					if (getAllRoom.allrooms != null && !getAllRoom.allrooms.isEmpty()) {
						AJBConfig.getInstance().rooms.addAll(getAllRoom.allrooms);
						for (SDKCommonDef.RoomEntity roomEntity : getAllRoom.allrooms) {
							// Each room's device list is appended as it is, so a device appears
							// once for every room that lists it.
							AJBConfig.getInstance().deviceEntities.addAll(roomEntity.alldevice);
						}
					} else {
						// An address without rooms gets a default room; it is not read back, so
						// rooms lacks it until the next refresh.
						SDK.getInstance().addRoomByAddress(id, "我的房间", "", 1);
					}
					// As with code 19, code 15 is posted once per address.
					onSuccess(15, callable);
				} else {
					onFailure(15, callable, getAllRoom.res.value());
				}
			}
		}
	}

	/**
	 * 获取房间设备状态
	 */
	public static class RoomDeviceStatus implements Runnable {

		private IAJBCallable callable;

		public RoomDeviceStatus(IAJBCallable callable) {
			this.callable = callable;
		}

		@Override
		public void run() {
			// Statuses are fetched room by room and merged into the cached deviceEntities by
			// matching device_id; a room whose query returns null or no device list is skipped.
			// Every match is updated, so duplicate entries of one device all get the new status.
			for (SDKCommonDef.RoomEntity roomEntity : AJBConfig.getInstance().rooms) {
				SDKCommonDef.RoomDeviceStatus roomDeviceStatus = SDK.getInstance().roomDeviceStatus(roomEntity.roomid);
				if (roomDeviceStatus != null && roomDeviceStatus.device != null) {
					for (SDKCommonDef.DeviceEntity statusDevice : roomDeviceStatus.device) {
						for (SDKCommonDef.DeviceEntity deviceEntity : AJBConfig.getInstance().deviceEntities) {
							if (statusDevice.device_id.equals(deviceEntity.device_id)) {
								deviceEntity.setDevice_status(statusDevice.getDevice_status());
								deviceEntity.setDevice_status_type(statusDevice.getDevice_status_type());
							}
						}
					}
				}
			}
			// Code 28 is posted after the loop whatever the individual queries returned, so
			// callers reread deviceEntities rather than expect errors per room.
			onSuccess(28, callable);
		}
	}

	/**
	 * 执行场景
	 */
	public static class OpenScence implements Runnable {

		private SDKCommonDef.ScenceEntity scenceEntity;
		private IAJBCallable callable;

		public OpenScence(SDKCommonDef.ScenceEntity scenceEntity, IAJBCallable callable) {
			this.scenceEntity = scenceEntity;
			this.callable = callable;
		}

		@Override
		public void run() {
			// With isLANAutoSwitch on, the scene goes through the SDK's common control call; with
			// it off, the LAN path below is tried first.
			if (AJBConfig.getInstance().isLANAutoSwitch) {
				SDKCommonDef.ErrorCode errorCode = SDK.getInstance().commonScenceControl(scenceEntity);
				if (errorCode == SDKCommonDef.ErrorCode.ERR_OK) {
					onSuccess(16, callable);
				} else {
					onFailure(16, callable, errorCode.value());
				}
			} else {
				// With the switch off and a null scene, nothing is sent and no callback is posted.
				if (scenceEntity != null) {
					List<LANCommunication.IPCInfo> ipcInfoList = new ArrayList<>();
					for (SDKCommonDef.IpcInfomation item : scenceEntity.ipc_infos) {
						LANCommunication.IPCInfo ipcInfo = LANCommunicationWrapper.getIpcInfo(item.ipc_serial_number);
						if (ipcInfo != null) {
							ipcInfoList.add(ipcInfo);
						}
					}
					// The LAN path is used only when every camera of the scene was found on the
					// LAN; with three cameras and two found, the cloud openScence call is used
					// instead.
					if (!ipcInfoList.isEmpty() && ipcInfoList.size() == scenceEntity.ipc_infos.size()) {
						// 所有ipc都在局域网内，直接发送执行场景
						int productionId = 0;
						for (LANCommunication.IPCInfo item : ipcInfoList) {
							SDKCommonDef.IPCOpenScence openScence = new SDKCommonDef.IPCOpenScence();
							// The camera id is parsed as hexadecimal and narrowed to int, which
							// keeps the low 32 bits: "1a2b" gives 6699 and "ffffffff" gives -1.
							productionId = (int) Long.parseLong(item.ipcId, 16);
							openScence.setProduction_id(productionId);
							openScence.scence_uuid = scenceEntity.scence_id;
							openScence = (SDKCommonDef.IPCOpenScence) LANCommunicationWrapper.sendMsgToIpc(item.ipcId, openScence);
							// One code 16 result is posted per camera, so a three-camera scene
							// yields three results that may mix success and failure; a null reply
							// counts as ERR_UNKNOWN.
							if (openScence != null && openScence.err_resp == SDKCommonDef.ErrorCode.ERR_OK) {
								onSuccess(16, callable);
							} else {
								onFailure(16, callable, (openScence == null ? ErrorCode.ERR_UNKNOWN : openScence.err_resp).value());
							}
						}
					} else {
						SDKCommonDef.ErrorCode errorCode = SDK.getInstance().openScence(scenceEntity.scence_id);
						if (errorCode == SDKCommonDef.ErrorCode.ERR_OK) {
							onSuccess(16, callable);
						} else {
							onFailure(16, callable, errorCode.value());
						}
					}
				}
			}
		}
	}

	/**
	 * 编辑场景
	 */
	public static class EditScence implements Runnable {

		private SDKCommonDef.ScenceEntity scenceEntity;
		private SDKCommonDef.DeviceEntity deviceEntitie;
		private IAJBCallable callable;

		public EditScence(SDKCommonDef.ScenceEntity scenceEntity, SDKCommonDef.DeviceEntity deviceEntitie, IAJBCallable callable) {
			this.scenceEntity = scenceEntity;
			this.deviceEntitie = deviceEntitie;
			this.callable = callable;
		}

		@Override
		public void run() {
			// A null device ends the request without a callback; scenceEntity must be non-null
			// because its id is read next.
			if (deviceEntitie == null) {
				return;
			}

			// The scene's current devices come from scenceInfoMap, which getScenceInfo fills; a
			// scene that has not been looked up yet is edited as if it held only the new device.
			SDKCommonDef.GetScenceInfo getScenceInfo = AJBConfig.getInstance().scenceInfoMap.get(scenceEntity.scence_id);
			List<DeviceEntity> scenceDevices = new ArrayList<>();
			if (getScenceInfo != null) {
				if (getScenceInfo.scence_device != null && !getScenceInfo.scence_device.isEmpty()) {
					// Copying into a new list leaves the cached scene info unchanged while the
					// edited device's old entry is removed.
					scenceDevices.addAll(getScenceInfo.scence_device);
					// 遍历，删除待编辑的设备
					for (Iterator<DeviceEntity> iterator = scenceDevices.iterator(); iterator.hasNext(); ) {
						DeviceEntity deviceEntity = iterator.next();
						if (deviceEntitie.device_id.equals(deviceEntity.device_id)) {
							// 删除待编辑的设备
							iterator.remove();
						}
					}

				}
			}
			// The edited device is put first, which is why scenceDevices.get(0) below refers to
			// it. For example, a cached [A, B, C] edited with B' becomes [B', A, C].
			scenceDevices.add(0, deviceEntitie);
			ArrayList<SDKCommonDef.ScenceDeviceEntity> scenceDeviceList = new ArrayList<>();
			SDKCommonDef.ScenceDeviceEntity deviceEntity;
			for (DeviceEntity item : scenceDevices) {
				// A dimmer control expands into one entry per child, using the child's number as
				// status type and its value as status; any other device gives one entry from its
				// own status type and status. A dimmer with two children plus two plain devices
				// yields four entries.
				if (SDKCommonDef.ESensorType.E_LIGHT_DIMMER_CONTROL.value() == item.getDevice_type()) {
					for (SDKCommonDef.SensorChildEntity entity : item.Device_child) {
						deviceEntity = new SDKCommonDef.ScenceDeviceEntity();
						deviceEntity.scence_id = scenceEntity.scence_id;
						deviceEntity.setIsipc(item.getIsipc());
						deviceEntity.ipc_id = item.ipc_id;
						deviceEntity.device_id = item.device_id;
						deviceEntity.setScence_status_type(entity.getDevice_num());
						deviceEntity.setScence_status(entity.getDevice_value());
						scenceDeviceList.add(deviceEntity);
					}
				} else {
					deviceEntity = new SDKCommonDef.ScenceDeviceEntity();
					deviceEntity.scence_id = scenceEntity.scence_id;
					deviceEntity.setIsipc(item.getIsipc());
					deviceEntity.ipc_id = item.ipc_id;
					deviceEntity.device_id = item.device_id;
					deviceEntity.setScence_status_type(item.getDevice_status_type());
					deviceEntity.setScence_status(item.getDevice_status());
					scenceDeviceList.add(deviceEntity);
				}
			}
			// toArray into an array of exactly the list's size fills it in list order.
			SDKCommonDef.ScenceDeviceEntity[] scenceDevice = new SDKCommonDef.ScenceDeviceEntity[scenceDeviceList.size()];
			scenceDeviceList.toArray(scenceDevice);
			SDKCommonDef.ErrorCode errorCode = SDK.getInstance().editScence(scenceEntity, scenceDevice);
			if (SDKCommonDef.ErrorCode.ERR_OK == errorCode) {
				// On success rooms and scenes are refreshed first, which posts codes 15, 19, 20
				// and possibly 17, and code 21 then carries the scene name and the edited device's
				// status.
				getRoomByAddressId(callable);
				getAllScence("", callable);
				onSuccess(21, callable, scenceEntity.scence_name, scenceDevices.get(0).getDevice_status());
			} else {
				onFailure(21, callable, errorCode.value());
			}
		}
	}

	/**
	 * 删除场景
	 */
	public static class DeleteScence implements Runnable {

		private String scenceId;
		private IAJBCallable callable;

		public DeleteScence(String scenceId, IAJBCallable callable) {
			this.scenceId = scenceId;
			this.callable = callable;
		}

		@Override
		public void run() {
			// Deletes the single scene through the array form of the call; the cached scences list
			// and scenceInfoMap are not changed here.
			SDKCommonDef.ErrorCode errorCode = SDK.getInstance().delScence(new String[]{scenceId});
			if (errorCode == SDKCommonDef.ErrorCode.ERR_OK) {
				onSuccess(18, callable, errorCode);
			} else {
				onFailure(18, callable, errorCode.value());
			}
		}
	}

	/**
	 * 查询设备事件
	 */
	public static class GetDeviceEvent implements Runnable {

		private String addressId;
		private int pageIndex;
		private String sensorId;
		private IAJBCallable callable;

		public GetDeviceEvent(String addressId, int pageIndex, String sensorId, IAJBCallable callable) {
			this.addressId = addressId;
			this.pageIndex = pageIndex;
			this.sensorId = sensorId;
			this.callable = callable;
		}

		@Override
		public void run() {
			// Pages hold ten events and pageIndex counts from zero: page 2 asks for 10 events
			// starting at offset 20.
			SDKCommonDef.ReDeviceEventlist_02 deviceEventList = SDK.getInstance()
					.getDeviceEventListByAddress(addressId, 10, pageIndex * 10, sensorId);
			if (SDKCommonDef.ErrorCode.ERR_OK == deviceEventList.res) {
				onSuccess(10, callable, deviceEventList);
			} else {
				onFailure(10, callable, deviceEventList.res.value());
			}
		}
	}

	/**
	 * 设置时区
	 */
	public static class UpdateIpcTimeZone implements Runnable {

		private String ipcId;
		private String timeZoneName;
		private int timeZoneOffset;
		private IAJBCallable callable;

		public UpdateIpcTimeZone(String ipcId, String timeZoneName, int timeZoneOffset, IAJBCallable callable) {
			this.ipcId = ipcId;
			this.timeZoneName = timeZoneName;
			this.timeZoneOffset = timeZoneOffset;
			this.callable = callable;
		}

		@Override
		public void run() {
			SDKCommonDef.ErrorCode errorCode = SDK.getInstance().setIPCTimeZone(ipcId, timeZoneName, timeZoneOffset);
			if (errorCode == SDKCommonDef.ErrorCode.ERR_OK) {
				// On success the zone name is passed back so the caller can show it without a new
				// query.
				onSuccess(13, callable, timeZoneName);
			} else {
				onFailure(13, callable, errorCode.value());
			}
		}
	}

	/**
	 * 更新ipc信息
	 */
	public static class UpdateIpcInfo implements Runnable {

		private SDKCommonDef.IpcInfomation mIpcInfomation;
		private IAJBCallable callable;

		public UpdateIpcInfo(SDKCommonDef.IpcInfomation ipcInfomation, IAJBCallable callable) {
			this.mIpcInfomation = ipcInfomation;
			this.callable = callable;
		}

		@Override
		public void run() {
			SDKCommonDef.ErrorCode errorCode = SDK.getInstance().updateIpcInfo(mIpcInfomation);
			if (errorCode == SDKCommonDef.ErrorCode.ERR_OK) {
				// On success the same info object that was sent is handed back.
				onSuccess(11, callable, mIpcInfomation);
			} else {
				onFailure(11, callable, errorCode.value());
			}
		}
	}

	/**
	 * ipc布防、撤防
	 */
	public static class AgainstIpc implements Runnable {

		private String mIpcId;
		private boolean isChecked;
		private IAJBCallable callable;

		public AgainstIpc(String mIpcId, boolean isChecked, IAJBCallable callable) {
			this.mIpcId = mIpcId;
			this.isChecked = isChecked;
			this.callable = callable;
		}

		@Override
		public void run() {
			// Arms or disarms just this one camera as isChecked says, and echoes isChecked back
			// with code 23.
			SDKCommonDef.ErrorCode errorCode = SDK.getInstance().setIPCArming(new String[]{mIpcId}, isChecked);
			if (errorCode == SDKCommonDef.ErrorCode.ERR_OK) {
				onSuccess(23, callable, isChecked);
			} else {
				onFailure(23, callable, errorCode.value());
			}
		}
	}

	/**
	 * ipc开关运动检测
	 */
	public static class MotionDetect implements Runnable {

		private String mIpcId;
		private boolean isChecked;
		private IAJBCallable callable;

		public MotionDetect(String mIpcId, boolean isChecked, IAJBCallable callable) {
			this.mIpcId = mIpcId;
			this.isChecked = isChecked;
			this.callable = callable;
		}

		@Override
		public void run() {
			// Motion detection is switched as isChecked says, and isChecked is echoed back with
			// code 24 so the caller can set its toggle.
			SDKCommonDef.ErrorCode errorCode = SDK.getInstance().setIPCMotionDetect(mIpcId, isChecked);
			if (errorCode == SDKCommonDef.ErrorCode.ERR_OK) {
				onSuccess(24, callable, isChecked);
			} else {
				onFailure(24, callable, errorCode.value());
			}
		}
	}

	/**
	 * 获得ipc的wifi信息
	 */
	public static class GetIpcWifi implements Runnable {

		private SDKCommonDef.IpcInfomation ipcInfomation;
		private IAJBCallable callable;

		public GetIpcWifi(SDKCommonDef.IpcInfomation ipcInfomation, IAJBCallable callable) {
			this.ipcInfomation = ipcInfomation;
			this.callable = callable;
		}

		@Override
		public void run() {
			SDKCommonDef.GetIpcWifiInfo wifiInfo = SDK.getInstance().getIpcWifiInfo(ipcInfomation.ipc_id);
			// A null reply and an error reply are both reported as 0, so the caller cannot tell
			// them apart.
			if (wifiInfo != null && wifiInfo.res == SDKCommonDef.ErrorCode.ERR_OK) {
				onSuccess(25, callable, wifiInfo);
			} else {
				onFailure(25, callable, 0);
			}
		}
	}

	/**
	 * 更新wifi信息
	 */
	public static class UpdateIpcWifi implements Runnable {

		private SDKCommonDef.IpcInfomation ipcInfomation;
		private SDKCommonDef.WiFiAPInfo wiFiAPInfo;
		private String pwd;
		private IAJBCallable callable;

		public UpdateIpcWifi(SDKCommonDef.IpcInfomation ipcInfomation, SDKCommonDef.WiFiAPInfo wiFiAPInfo, String pwd, IAJBCallable callable) {
			this.ipcInfomation = ipcInfomation;
			this.wiFiAPInfo = wiFiAPInfo;
			this.pwd = pwd;
			this.callable = callable;
		}

		@Override
		public void run() {
			// Encryption type, SSID and BSSID come from the chosen access point; only the password
			// is supplied on its own. A null result counts as ERR_UNKNOWN.
			SDKCommonDef.ErrorCode errorCode = SDK.getInstance().updateIpcWifipwd(ipcInfomation.ipc_id, wiFiAPInfo.encryptType,
					wiFiAPInfo.ssid, pwd, wiFiAPInfo.bssid);
			if (errorCode != null && errorCode == SDKCommonDef.ErrorCode.ERR_OK) {
				onSuccess(26, callable);
			} else {
				onFailure(26, callable, (errorCode == null ? ErrorCode.ERR_UNKNOWN : errorCode).value());
			}
		}
	}

	/**
	 * 扫描ipc周围的wifi列表
	 */
	public static class IpcWifiScanning implements Runnable {

		private SDKCommonDef.IpcInfomation ipcInfomation;
		private IAJBCallable callable;

		public IpcWifiScanning(SDKCommonDef.IpcInfomation ipcInfomation, IAJBCallable callable) {
			this.ipcInfomation = ipcInfomation;
			this.callable = callable;
		}

		@Override
		public void run() {
			SDKCommonDef.AppWiFiAPScannig appWiFiAPScannig = SDK.getInstance().appWiFiAPScannig(ipcInfomation.ipc_id);
			// The whole scan reply goes back with code 27; any failure, including a null reply, is
			// reported as 0.
			if (appWiFiAPScannig != null && appWiFiAPScannig.res == SDKCommonDef.ErrorCode.ERR_OK) {
				onSuccess(27, callable, appWiFiAPScannig);
			} else {
				onFailure(27, callable, 0);
			}
		}
	}

	/**
	 * ipc检查更新
	 */
	public static class CheckUpgrade implements Runnable {

		private SDKCommonDef.IpcInfomation ipcInfomation;
		private IAJBCallable callable;

		public CheckUpgrade(SDKCommonDef.IpcInfomation ipcInfomation, IAJBCallable callable) {
			this.ipcInfomation = ipcInfomation;
			this.callable = callable;
		}

		@Override
		public void run() {
			VersionInfo versionInfo = SDK.getInstance().checkUpgradeInfo(ipcInfomation.device_type);
			// Firmware info is looked up by device type, and error_code 0 with a soft_version
			// different from the camera's ipc_version counts as an upgrade. Any difference counts,
			// so a camera at "1.1" offered "1.0" also gets code 2; equal versions or a failed
			// lookup give code 0.
			if (versionInfo != null && versionInfo.error_code == 0 && !ipcInfomation.ipc_version.equals(versionInfo.soft_version)) {
				onSuccess(2, callable, versionInfo);
			} else {
				onFailure(2, callable, 0);
			}
		}
	}

	/**
	 * ipc升级
	 */
	public static class UpgradeIpc implements Runnable {

		private SDKCommonDef.IpcInfomation ipcInfomation;
		private String firmwareUpgradeUrl;
		private IAJBCallable callable;

		public UpgradeIpc(SDKCommonDef.IpcInfomation ipcInfomation, String firmwareUpgradeUrl, IAJBCallable callable) {
			this.ipcInfomation = ipcInfomation;
			this.firmwareUpgradeUrl = firmwareUpgradeUrl;
			this.callable = callable;
		}

		@Override
		public void run() {
			// Any failure is reported as 0, dropping the SDK's error value.
			SDKCommonDef.ErrorCode errorCode = SDK.getInstance().reqUpdateIpcPackage(ipcInfomation.ipc_id, firmwareUpgradeUrl);
			if (ErrorCode.ERR_OK == errorCode) {
				onSuccess(22, callable);
			} else {
				onFailure(22, callable, 0);
			}
		}
	}

	/**
	 * ipc查询在线
	 */
	public static class CheckIpcOnline implements Runnable {

		private String ipcSerialNum;
		private IAJBCallable callable;

		public CheckIpcOnline(String ipcSerialNum, IAJBCallable callable) {
			this.ipcSerialNum = ipcSerialNum;
			this.callable = callable;
		}

		@Override
		public void run() {
			SDKCommonDef.refreshIpcIsOnline refreshIpcIsOnline = SDK.getInstance().refreshIpcIsOnline(ipcSerialNum);
			// An offline camera is still reported as success, so the caller reads the online state
			// from the returned object rather than from which callback fired.
			if (ErrorCode.ERR_OK == refreshIpcIsOnline.res || ErrorCode.ERR_IPC_UNLINE == refreshIpcIsOnline.res) {
				onSuccess(3, callable, refreshIpcIsOnline);
			} else {
				onFailure(3, callable, refreshIpcIsOnline.res.value());
			}
		}
	}

	/**
	 * ipc绑定
	 */
	public static class BindIPC implements Runnable {

		private String ipcSerialNum;
		private String ipcName;
		private IAJBCallable callable;

		public BindIPC(String ipcSerialNum, String ipcName, IAJBCallable callable) {
			this.ipcSerialNum = ipcSerialNum;
			this.ipcName = ipcName;
			this.callable = callable;
		}

		@Override
		public void run() {
			// Without a cached address the request returns without a callback; binding always
			// targets the first cached address.
			if (AJBConfig.getInstance().my_addresses.isEmpty()) {
				return;
			}
			String addressId = AJBConfig.getInstance().my_addresses.get(0).Address_id;
			IpcInfomation ipc = new IpcInfomation();
			ipc.address_id = addressId;
			// The serial is lowercased before binding, and the time zone fields and factory are
			// fixed here rather than taken from the caller.
			ipc.ipc_serial_number = ipcSerialNum.toLowerCase();
			ipc.name = ipcName;
			ipc.TimeZoneName = "GMT+8";
			ipc.setTimeZoneOffset(28800);
			ipc.ipc_factory = "ajb-ipc";
			ErrorCode bindError = SDK.getInstance().homeBindIpc(addressId, ipc);
			if (ErrorCode.ERR_OK == bindError) {
				// getUserAddress uses the account only when the address list comes back empty, as
				// the owner passed to the add-home or add-address call; it stays null if no user
				// info is stored.
				UserInfo userInfo = CommunityApplication.getUserInfo();
				String account = null;
				if (userInfo != null) {
					account = userInfo.getMobile();
				}
				// 绑定成功后，重新更新房间列表
				getUserAddress(account, callable);
				// Code 4 is posted only after the full refresh, that is, after codes 6, 15 and 19
				// from it, so the callback sees the rebuilt caches.
				onSuccess(4, callable);
			} else {
				onFailure(4, callable, bindError.value());
			}
		}
	}

	/**
	 * ipc解绑
	 */
	public static class UnBindIPC implements Runnable {

		private String ipcId;
		private IAJBCallable callable;

		public UnBindIPC(String ipcId, IAJBCallable callable) {
			this.ipcId = ipcId;
			this.callable = callable;
		}

		@Override
		public void run() {
			if (AJBConfig.getInstance().my_addresses.isEmpty()) {
				return;
			}
			String addressId = AJBConfig.getInstance().my_addresses.get(0).Address_id;
			// Removes this one camera from the first cached address, passing both flags as true; a
			// null result is treated as ERR_UNKNOWN.
			ErrorCode unBindError = SDK.getInstance().addressRemoveIpcs(addressId, new String[]{ipcId}, true, true);
			if (unBindError != null && ErrorCode.ERR_OK == unBindError) {
				UserInfo userInfo = CommunityApplication.getUserInfo();
				String account = null;
				if (userInfo != null) {
					account = userInfo.getMobile();
				}
				// 解绑成功后，重新更新房间列表
				getUserAddress(account, callable);
				// As with binding, the caches are rebuilt before code 5 is posted with the removed
				// camera's id.
				onSuccess(5, callable, ipcId);
			} else {
				onFailure(5, callable, (unBindError == null ? ErrorCode.ERR_UNKNOWN : unBindError).value());
			}
		}
	}

	/**
	 * 传感器设备绑定
	 */
	public static class BindSensors implements Runnable {

		private String ipcId;
		private String addressId;
		private SDKCommonDef.AppSensorInfo sensorInfo;
		private IAJBCallable callable;

		public BindSensors(String ipcId, String addressId, SDKCommonDef.AppSensorInfo sensorInfo, IAJBCallable callable) {
			this.ipcId = ipcId;
			this.addressId = addressId;
			this.sensorInfo = sensorInfo;
			this.callable = callable;
		}

		@Override
		public void run() {
			// Sensors are bound to a room, so this needs the rooms cached by getRoomByAddressId;
			// with none cached the request fails with -1.
			if (AJBConfig.getInstance().rooms.isEmpty()) {
				onFailure(7, callable, -1);
				return;
			}
			for (SDKCommonDef.RoomEntity roomEntity : AJBConfig.getInstance().rooms) {
				// Only the first cached room under addressId is used, and the return after it ends
				// the loop whatever the outcome; with rooms R1 and R2 both under the address, the
				// sensor goes to R1.
				if (addressId.equals(roomEntity.address_id)) {
					String roomId = roomEntity.roomid;
					ErrorCode bindError = SDK.getInstance().homeBindSensors(roomId, ipcId, sensorInfo);
					if (bindError == SDKCommonDef.ErrorCode.ERR_OK) {
						// Success is posted before the refresh, so this callback runs before rooms
						// and scenes are rebuilt.
						onSuccess(7, callable);
						// 绑定成功后，重新更新房间列表
						getRoomByAddressId(callable);
						getAllScence("", callable);
					} else {
						onFailure(7, callable, bindError.value());
					}
					return;
				}
			}
			// No cached room under addressId gives ERR_UNKNOWN's value.
			onFailure(7, callable, SDKCommonDef.ErrorCode.ERR_UNKNOWN.value());
		}
	}

	/**
	 * 传感器设备解绑
	 */
	public static class UnBindSensors implements Runnable {

		private String ipcId;
		private String sensorsId;
		private IAJBCallable callable;

		public UnBindSensors(String ipcId, String sensorsId, IAJBCallable callable) {
			this.ipcId = ipcId;
			this.sensorsId = sensorsId;
			this.callable = callable;
		}

		@Override
		public void run() {
			ErrorCode bindError = SDK.getInstance().ipcRemoveSensors(ipcId, sensorsId);
			if (bindError == SDKCommonDef.ErrorCode.ERR_OK) {
				// Code 8 carries both the camera and sensor ids and is posted before rooms and
				// scenes are refreshed.
				onSuccess(8, callable, ipcId, sensorsId);
				getRoomByAddressId(callable);
				getAllScence("", callable);
			} else {
				onFailure(8, callable, bindError.value());
			}
		}
	}

	/**
	 * 更新传感器名称
	 */
	public static class UpdateSensorsName implements Runnable {

		private String deviceId;
		private String deviceName;
		private IAJBCallable callable;

		public UpdateSensorsName(String deviceId, String deviceName, IAJBCallable callable) {
			this.deviceId = deviceId;
			this.deviceName = deviceName;
			this.callable = callable;
		}

		@Override
		public void run() {
			// Only the SDK rename is made; the cached device lists are not changed here.
			ErrorCode editError = SDK.getInstance().editDeviceName(deviceId, deviceName);
			if (editError == ErrorCode.ERR_OK) {
				onSuccess(12, callable);
			} else {
				onFailure(12, callable, editError.value());
			}
		}
	}

	/**
	 * 获得ipc下的传感器
	 */
	public static class GetSensorsByIpc implements Runnable {

		private String ipcId;
		private IAJBCallable callable;

		public GetSensorsByIpc(String ipcId, IAJBCallable callable) {
			this.ipcId = ipcId;
			this.callable = callable;
		}

		@Override
		public void run() {
			// The sensors are returned to the caller with code 9 and are not written to AJBConfig,
			// unlike the sensor fetch in getUserAddress.
			SDKCommonDef.UserGetAddressIpcSensors ipcSensors = SDK.getInstance().userGetAddressIpcSensors(ipcId);
			if (SDKCommonDef.ErrorCode.ERR_OK == ipcSensors.res) {
				onSuccess(9, callable, ipcSensors);
			} else {
				onFailure(9, callable, ipcSensors.res.value());
			}
		}
	}

	/**
	 * 设备控制
	 */
	public static class DeviceControl implements Runnable {

		private DeviceEntity device;
		private int device_status_type;
		private int device_status;
		private IAJBCallable callable;

		public DeviceControl(DeviceEntity device, int device_status_type, int device_status, IAJBCallable callable) {
			this.device = device;
			this.device_status_type = device_status_type;
			this.device_status = device_status;
			this.callable = callable;
		}

		@Override
		public void run() {
			// The LAN lookup uses the device's camera production id, or an empty string when it
			// has none; a null lookup result sends the command through the cloud.
			String ipcProductionId = TextUtils.isEmpty(device.ipc_production_id) ? "" : device.ipc_production_id;
			LANCommunication.IPCInfo ipcInfo = LANCommunicationWrapper.getIpcInfo(ipcProductionId);
			if (ipcInfo == null) {
				// 局域网内未找到ipc，通过云端控制
				DeviceEntity newDevice = null;
				try {
					// The cloud request gets a copy carrying the new type and status, so the
					// cached device keeps its old values until the caller handles code 14.
					newDevice = (DeviceEntity) device.clone();
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
				newDevice.setDevice_status_type(device_status_type);
				newDevice.setDevice_status(device_status);
				DeviceAction da = SDK.getInstance().deviceAction(new DeviceEntity[]{ newDevice });
				if (da != null && SDKCommonDef.ErrorCode.ERR_OK == da.res) {
					// The original device and the requested type and status are returned, so the
					// caller can apply them.
					onSuccess(14, callable, device, device_status_type, device_status);
				} else {
					onFailure(14, callable, (da == null ? ErrorCode.ERR_UNKNOWN : da.res).value());
				}
			} else {
				// 局域网内直接发送给ipc
				SDKCommonDef.DeviceControl deviceControl = new SDKCommonDef.DeviceControl();
				// On the LAN the command is addressed by the sensor's MAC and sent to the camera
				// by its production id; a null reply counts as ERR_UNKNOWN.
				deviceControl.sensor_id = device.sensor_mac;
				deviceControl.setAct_type(device_status_type);
				deviceControl.setAct_value(device_status);
				deviceControl = (SDKCommonDef.DeviceControl) LANCommunicationWrapper.sendMsgToIpc(device.ipc_production_id, deviceControl);
				if (deviceControl != null && ErrorCode.ERR_OK == deviceControl.err_resp) {
					onSuccess(14, callable, device, device_status_type, device_status);
				} else {
					onFailure(14, callable, (deviceControl == null ? ErrorCode.ERR_UNKNOWN : deviceControl.err_resp).value());
				}
			}
		}
	}

	/**
	 * 登录
	 */
	public static class LoginRequest implements Runnable {

		private String account;
		private String deviceId;
		private IAJBCallable callable;

		public LoginRequest(String account, String deviceId, IAJBCallable callable) {
			this.account = account;
			this.deviceId = deviceId;
			this.callable = callable;
		}

		@Override
		public void run() {
			int loginRet = SDK.getInstance().thirdPartyLogin(account, deviceId);
			// Any non-zero login result is passed through unchanged as the failure value.
			if (0 != loginRet) {
				onFailure(1, callable, loginRet);
			} else {
				// 登录成功后，更新房间列表
				onSuccess(1, callable);
				// Code 1 is posted before the address fetch starts, so code 6 and the room and
				// scene codes follow it.
				getUserAddress(account, callable);
			}
		}
	}

	/**
	 * 查询地址列表
	 */
	public static class GetUserAddressRequest implements Runnable {

		private String account;
		private IAJBCallable callable;

		public GetUserAddressRequest(String account, IAJBCallable callable) {
			this.account = account;
			this.callable = callable;
		}

		@Override
		public void run() {
			// A null or empty account skips the fetch, and no callback is posted.
			if (!TextUtils.isEmpty(account)) {
				getUserAddress(account, callable);
			}
		}
	}

	/**
	 * 操作成功时回调
	 */
	static void onSuccess(final int methodType, final IAJBCallable callable, final Object... objects) {
		// A null callable means nothing is posted; the request's SDK work has already been done by
		// then.
		if (callable == null) {
			return;
		}

		if (mHandler != null) {
			// objects is the varargs array, empty when no extras are given, and it is passed as it
			// is to onAJBSuccess.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					callable.onAJBSuccess(methodType, objects);
				}
			});
		}
	}

	/**
	 * 操作失败时回调
	 */
	static void onFailure(final int methodType, final IAJBCallable callable, final int ret) {
		// A null callable also skips the re-login below, so the offline code triggers it only when
		// a callable is given.
		if (callable == null) {
			return;
		}

		// ERR_USER_OFFLINE starts a new login through AJBManager, called on the caller's thread
		// before the failure is posted.
		if (ret == ErrorCode.ERR_USER_OFFLINE.value()) {
			AJBManager.getInstance().handlerLogin();
		}

		if (mHandler != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					callable.onAJBFailure(methodType, ret);
				}
			});
		}
	}
}
