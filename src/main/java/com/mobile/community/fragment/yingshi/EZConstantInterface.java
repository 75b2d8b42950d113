package com.mobile.community.fragment.yingshi;

/**
 * Error code and status code.
 */
public interface EZConstantInterface {

	/**
	 * Error codes sit in the 1000 range and status codes in the 100 range, so the two sets never
	 * collide.
	 */
	public static final int ERROR_WIFI_CONNECT = 1000;// 连接wifi失败
	public static final int ERROR_REGIST = 1001;// 注册失败
	public static final int ERROR_ADD_CAMERA = 1002;// 添加摄像头失败

	public static final int STATUS_WIFI_CONNETCTING = 100;// 连接WIFI
	public static final int STATUS_REGISTING = 101;// 设备注册
	public static final int STATUS_ADDING_CAMERA = 102;// 添加摄像头
	public static final int STATUS_ADD_CAMERA_SUCCESS = 103;// 添加摄像头结束

	public static final int MSG_OPEN_CLOUD_STORYED_SUCCESS = 104;
	public static final int MSG_OPEN_CLOUD_STORYED_FAIL = 105;

	/**
	 * Per-step time limits: 60 for Wi-Fi, 60 for registration and 15 for adding the camera, all in
	 * the unit of the timer that reads them.
	 */
	public static final int MAX_TIME_STEP_ONE_WIFI = 60;// Step One timer
															// 连接WIFI所有任务最大时间
	public static final int MAX_TIME_STEP_TWO_REGIST = 60;// Step Two
																		// timer
																		// 注册设备最大时间
	public static final int MAX_TIME_STEP_THREE_ADD = 15;// Step Three
																// timer
																// 添加摄像头最大时间

}
