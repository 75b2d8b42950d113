/*
 * Defines the integer-coded enums and the plain data holders used for requests, replies and event
 * records: languages, platforms, server kinds, stream and PTZ commands, two result-code families,
 * sensor and alarm types, upgrade and schedule codes. Each enum turns a constant into its wire
 * integer with value() and back with fromInt, through a static map built once while the enum class
 * initializes. The holder classes nest one another, for example AddressInfo holding IpcInfomation
 * holding AppSensorInfo holding SensorChildEntity. They report outcomes through an ErrorCode or
 * ThirdErrorCode field and track set primitives with has_ flags. Their clone() copies only the top
 * level.
 */
package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Works only as a namespace. It declares no fields or methods of its own, and every nested type is
 * static, so members are reached as SDKCommonDef.X and no nested object keeps a reference to an
 * SDKCommonDef instance.
 */
public class SDKCommonDef {

	/**
	 * Language codes Lang_chs 1, Lang_eng 2 and Lang_tha 3, held as language in HomeUserLogin and
	 * UserLogin next to a raw int lang_type. Nothing keeps the two in step, so a caller sets both,
	 * e.g. setLang_type(LangType.Lang_eng.value()) stores 2. Java serializes an enum constant by
	 * its name, not by value, so renaming a constant breaks reading older serialized holders while
	 * renumbering it does not.
	 */
	public enum LangType {
		Lang_chs       (1), //中文
		Lang_eng       (2), //英文
		Lang_tha       (3), //泰文
	    ;
		
		/**
		 * The wire integer for this constant. It is final and set once per constant, and it is the
		 * key fromInt looks up.
		 */
		private final int value;
		/**
		 * Enum constructors run for each constant before the static _map below is assigned. A
		 * constructor that tried to register itself there would hit a null map, so registration
		 * happens in the static block instead.
		 */
		private LangType(int value) {
			this.value = value;
		}

		/**
		 * The inverse of fromInt for every declared constant, so
		 * LangType.fromInt(Lang_tha.value()) returns Lang_tha.
		 */
		public int value() {
			return value;
		}

		/**
		 * Autoboxes the int and reads _map. A code with no constant, such as 0 or 4 here, yields
		 * null rather than defaultValue or an exception. A switch on the null result throws
		 * NullPointerException, so callers test for null first.
		 */
		public static LangType fromInt(int value) {
			return _map.get(value);
		}

		/**
		 * Written only by the static block during class initialization and read afterwards. The
		 * JVM's class-initialization guarantee means every thread calling fromInt sees the
		 * finished map.
		 */
		private static Map<Integer, LangType> _map = new HashMap<Integer, LangType>();
		static {
			// values() returns constants in declaration order. If two constants shared an integer,
			// put would keep the later one and fromInt could never return the earlier. Codes 1 to
			// 3 here are distinct.
			for (LangType item : LangType.values()) {
				_map.put(item.value, item);
			}
		}

		/**
		 * A named fallback that fromInt never applies on its own. A caller wanting it writes
		 * LangType l = LangType.fromInt(n); if (l == null) l = LangType.defaultValue;
		 */
		public static final LangType defaultValue = Lang_chs;
	}

	/**
	 * 终端类型
	 * */
	public enum TerminalOSType {
		/**
		 * Client platform codes, Android 1 and Ios 2, held as ostype in HomeUserLogin and
		 * UserLogin. fromInt(0) and fromInt(3) return null.
		 */
		Android        (1), //安卓端应用
		Ios            (2), //iPhone端应用
		;
		private final int value;
		private TerminalOSType(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}

		/**
		 * Same lookup as LangType.fromInt. Any integer other than 1 or 2 gives null.
		 */
		public static TerminalOSType fromInt(int value) {
			return _map.get(value);
		}

		private static Map<Integer, TerminalOSType> _map = new HashMap<Integer, TerminalOSType>();
		static {
			for (TerminalOSType item : TerminalOSType.values()) {
				_map.put(item.value, item);
			}
		}

		/**
		 * Android is only a constant to fall back to. A login holder whose ostype was never
		 * assigned still holds null, not Android.
		 */
		public static final TerminalOSType defaultValue = Android;
	}

	/**
	 * 服务器类型
	 * */
	public enum EServerType {
		/**
		 * Server kinds numbered 1 to 14 with no gaps, so fromInt(n) returns a constant exactly
		 * when 1 <= n <= 14. For example, fromInt(15) is null.
		 */
		E_SERVERTYPE_APP                  (1), //APP
		E_SERVERTYPE_IPC                  (2), //IPC
		E_SERVERTYPE_RMS                  (3), //Realtime Message Server 
		E_SERVERTYPE_VideoMedia           (4), //视频媒体服务器
		E_SERVERTYPE_TalkMedia            (5), //音频媒体服务器
		E_SERVERTYPE_Nginx_Msg_Gateway    (6),
		E_SERVERTYPE_Nginx_Push           (7),
		E_SERVERTYPE_Nginx_Rtmp_Gateway   (8),
		E_SERVERTYPE_Rtsp                 (9), //RTSP
		E_SERVERTYPE_IPC_HTTP             (10), //IPC HTTP
		E_SERVERTYPE_OP                   (11),//地址运营平台
		E_SERVERTYPE_File_Transfer        (12),//文件管理类
		E_SERVERTYPE_OP_TEST              (13),//OP TEST
		E_SERVERTYPE_Push                 (14)//推送类
		;

		private final int value;
		private EServerType(int value) {
			this.value = value;
		}

		public int value() {
			return this.value;
		}

		/**
		 * Backed by a map of the codes 1 to 14. An out-of-range integer, including 0, returns
		 * null.
		 */
		public static EServerType fromInt(int value) {
			return _map.get(value);
		}

		private static Map<Integer, EServerType> _map = new HashMap<Integer, EServerType>();
		static {
			for (EServerType item : EServerType.values()) {
				_map.put(item.value, item);
			}
		}

		/**
		 * E_SERVERTYPE_APP, code 1, is the fallback for callers that choose to apply one.
		 */
		public static final EServerType defaultValue = E_SERVERTYPE_APP;
	}
	
	/**
	 * Two-valued selector, 1 for the caller's own data and 2 for someone else's. Every other
	 * integer gives null from fromInt, and E_QUEUEID_MY is the default.
	 */
	public enum EServerInfoRequestType {
		E_QUEUEID_MY             (1), //取自己的信息
		E_QUEUEID_THEIR          (2)  //取别人的信息 
		;

		private final int value;
		private EServerInfoRequestType(int value) {
			this.value = value;
		}

		public int value() {
			return this.value;
		}

		public static EServerInfoRequestType fromInt(int value) {
			return _map.get(value);
		}

		private static Map<Integer, EServerInfoRequestType> _map = new HashMap<Integer, EServerInfoRequestType>();
		static {
			for (EServerInfoRequestType item : EServerInfoRequestType.values()) {
				_map.put(item.value, item);
			}
		}

		public static final EServerInfoRequestType defaultValue = E_QUEUEID_MY;
	}

	/**
	 * 视频流类型
	 * */
	public enum EStreamType {
		/**
		 * Stream profile codes 1 to 6. IpcInfomation lists the profiles a camera offers in
		 * supported_streamtype and the chosen one in ss_type, and ChangeWatchIpc and ReqWatchIpc
		 * also carry ss_type. Declaration order matches numeric order, so values()[n - 1] is the
		 * constant for code n.
		 */
		E_STR_MAIN_1080P(1),
		E_STR_SUB_720P(2),
		E_STR_SUB_D1(3),
		E_STR_SUB_CIF(4),
		E_STR_NOTYPE(5),
		E_STR_VGA(6); 

		private final int value;
		private EStreamType(int value) {
			this.value = value;
		}

		public int value() {
			return this.value;
		}

		/**
		 * Returns null for 0 or any code above 6. An int stream code left at Java's default 0
		 * therefore maps to no profile.
		 */
		public static EStreamType fromInt(int value) {
			return _map.get(value);
		}

		private static Map<Integer, EStreamType> _map = new HashMap<Integer, EStreamType>();
		static {
			for (EStreamType item : EStreamType.values()) {
				_map.put(item.value, item);
			}
		}

		/**
		 * The first constant, E_STR_MAIN_1080P, doubles as the fallback.
		 */
		public static final EStreamType defaultValue = E_STR_MAIN_1080P;
	}

	/**
	 * 云台命令类型
	 * */
	public enum EPTZCommand {
		/**
		 * PTZ commands coded 0 to 18 without gaps. Code 0 is E_PTZ_RESERVE, which is also
		 * defaultValue, so an int left at its default 0 maps through fromInt to E_PTZ_RESERVE
		 * rather than to null. This makes an unset command code indistinguishable from an explicit
		 * reserve.
		 */
		E_PTZ_RESERVE                (0),
		E_PTZ_PAN_RIGHT              (1),
		E_PTZ_PAN_LEFT               (2),
		E_PTZ_TILT_UP                (3),
		E_PTZ_TILT_DOWN              (4),
		E_PTZ_ZOOM_TELE              (5),
		E_PTZ_ZOOM_WIDE              (6),
		E_PTZ_FOCUS_FAR              (7),
		E_PTZ_FOCUS_NEAR             (8),
		E_PTZ_IRIS_OPEN              (9),
		E_PTZ_IRIS_CLOSE             (10),
		E_PTZ_PAN_RIGHT_TILT_UP      (11),
		E_PTZ_PAN_LEFT_TILT_UP       (12),
		E_PTZ_PAN_RIGHT_TILT_DOWN    (13),
		E_PTZ_PAN_LEFT_TILT_DOWN     (14),
		/**
		 * The preset commands 15 to 17 carry no preset number of their own. Holders such as
		 * IpcGotoPreset and AppAddPreset keep that number in a separate preset_number field.
		 */
		E_PTZ_SET_PRESET             (15),
		E_PTZ_CLEAR_PRESET           (16),
		E_PTZ_GOTO_PRESET            (17),
		E_PTZ_STOP                   (18)
		;
		private final int value;
		private EPTZCommand(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}

		/**
		 * Because 0 is a real constant here, fromInt(0) returns E_PTZ_RESERVE, unlike most enums
		 * in this file where 0 gives null.
		 */
		public static EPTZCommand fromInt(int value) {
			return _map.get(value);
		}

		private static Map<Integer, EPTZCommand> _map = new HashMap<Integer, EPTZCommand>();
		static {
			for (EPTZCommand item : EPTZCommand.values()) {
				_map.put(item.value, item);
			}
		}

		public static final EPTZCommand defaultValue = E_PTZ_RESERVE;
	}

	/**
	 * 传输模式
	 * */
	public enum ETransMode {
		/**
		 * Transport selector, TCP 1 and UDP 2. An unset int 0 passed to fromInt returns null, not
		 * the E_TRANS_TCP default.
		 */
		E_TRANS_TCP          (1),
		E_TRANS_UDP          (2);

		private final int value;
		private ETransMode(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}

		public static ETransMode fromInt(int value) {
			return _map.get(value);
		}

		private static Map<Integer, ETransMode> _map = new HashMap<Integer, ETransMode>();
		static {
			for (ETransMode item : ETransMode.values()) {
				_map.put(item.value, item);
			}
		}

		public static final ETransMode defaultValue = E_TRANS_TCP;
	}

	/**
	 * Response错误类型
	 * */
	public enum ErrorCode {
		/**
		 * Result codes carried in the res or err_resp field of most holders. ERR_OK is 0, yet
		 * ERR_ALLOC_SUCCEED at 2000 also names a success, so a test written as res != ERR_OK
		 * counts an allocation success as a failure. The numbers are sparse: fromInt(11),
		 * fromInt(10003) and fromInt(20009) all return null because no constant carries them.
		 */
		ERR_UNKNOWN                                               (99999), // 未知错误
		ERR_OK                                                    (0), // 成功
		
		/**
		 * 9001 and 9002 sit apart from 9000, ERR_MESSAGE_FIELD_INCORRECT, which is declared much
		 * further down. Declaration order does not follow numeric order, so a new code cannot be
		 * inferred from its neighbours.
		 */
		ERR_NULL_PTR                                              (9001), //空指针

		ERR_REQ_SEQ_ERROR                                         (9002), //序号错误

		/**
		 * Codes from 1 upward are account, binding and device errors. There is no constant for 11,
		 * so the sequence breaks between ERR_SERVER_ERROR and ERR_USER_OFFLINE.
		 */
		ERR_EMAIL_ALREADY_REGISTER                                (1), //	Email已经被注册
		ERR_MOBILE_ALREADY_REGISTER                               (2), //	手机已经被注册
		ERR_LOGIN_ACCOUNT_NOTEXIST                                (3), //	登录账号不存在
		ERR_LOGIN_PWD_ERROR                                       (4), //	登录密码错误
		ERR_SHOPS_ALREADY_MAX                                     (5), //	商铺已经达到最大数量
		
		ERR_BIND_SHOP_NOTEXIST                                    (6), //	绑定的商铺不存在
		ERR_BIND_IPC_NOTEXIST                                     (7), //	绑定的IPC不存在
		ERR_BIND_SENSOR_NOTEXIST                                  (8), //	绑定的传感器不存在
		ERR_MSG_FORMAT_ERROR                                      (9), //	消息中可能存在某些字符串为null或为空
		ERR_SERVER_ERROR                                          (10), //服务器内部错误
		
		ERR_USER_OFFLINE                                          (12), //用户不在线
		ERR_DEFENCE_FAILURE                                       (13), //布防失败
		ERR_FIND_IPC_FAIL                                         (14), //查找IPC失败
		ERR_FIND_SENSOR_FAIL                                      (15), //查找传感器失败
		ERR_LISTEN_FAIL                                           (16), //监听失败
		ERR_PERMISSION_DENIED                                     (17), //无权访问
		ERR_IPC_ISBIND                                            (18), //ipc已经被绑定
		ERR_IPC_SERVER_TIMEOUT                                    (19), //IPC超时
		ERR_USER_NOTEXIST                                         (20), //用户不存在
		ERR_IPC_PUSHSTREAM_ERROR                                  (21), //IPC推送直播流错误
		ERR_IPC_STOPSTREAM_ERROR                                  (22), //IPC停止推送流错误
		ERR_RTSPURL_FORMAT_ERROR                                  (23), //RTSPURL格式错误
		ERR_IPC_BUSY                                              (24), //IPC繁忙
		ERR_IPC_CODEC_NOT_SUPPORT                                 (25), //IPC当前编码方式不支持
		ERR_IPC_UPLOAD_PICTURE_FAIL                               (26), //IPC上传图片失败
		ERR_IPC_HAS_TALKING                                       (27), //IPC已在对讲中
		ERR_OUTDEFENCE_FAILURE                                    (28), //IPC撤防失败
		ERR_PLEASE_RETRY                                          (29), //请稍后重试
		ERR_IPC_UNLINE                                            (30), //IPC不在线
		ERR_IPC_HASNOT_VERSIONINFO                                (31), //IPC没有版本信息
		ERR_HAS_BEEN_INVITED                                      (32), //已经邀请过，不能再邀请
		ERR_ADD_SERSOR_FAIL                                       (33), //添加传感器失败
		ERR_DELETE_SERSOR_FAIL                                    (34), //删除传感器失败
		ERR_SHOP_ALREADY_EXISTS                                   (35), //地址已经存在
		ERR_SHOP_HASNO_IPC                                        (36), //地址没有绑定IPC
		ERR_ERROR_VERIFICATION_CODE                               (37), //验证码错误
		ERR_IPC_TIMEOUT                                           (38), //IPC请求超时
		ERR_AUTHCODE_TIMEOUT                                      (39), //验证码超时
		ERR_AUTHCODE_ERROR                                        (40), //验证码错误
		ERR_REDOWNLOAD_FILE                                       (41), //需要重下文件
		ERR_TFFILE_NOTEXIST                                       (42), //请求的TF卡文件不存在
		ERR_LOGIN_FAILED_TOO_MUCH                                 (43), //相同账号登陆失败过多
		ERR_NO_ADVERTISEMENT                                      (44), //暂无广告信息
		ERR_LOGIN_FORBIDDEN                                       (45), //帐号未通过审核，禁止登录
		ERR_HOME_APPLIANCE_EXIST                                  (46), //家电已经存在
		
		/**
		 * The 200 block covers live streams and sensor binding, 300 covers talk and upgrade
		 * failures, and later blocks start at 2000, 2200, 3000 and 3100.
		 */
		ERR_ALREADY_EXIST_LIVESTREAM                              (200), //直播流已经存在
		ERR_IPC_LIVESTREAM_NOT_EXIST                              (201), //IPC的直播流不存在
		ERR_IPCINFO_LOSS                                          (202), //IPC设备信息不全
		ERR_RTSP_URL_NOT_EXIST                                    (203), //RTSP直播url不存在
		ERR_STREAM_CODE_CHANGE_SAME                               (204), //流类型切换相同的类型
		ERR_IPC_PUSHSTREAM_NOT_EXIST                              (205), //IPC推送流不存在
		ERR_IPC_PUSHSTREAM_NOT_READY                              (206), //IPC推送流未就绪
		ERR_SERSOR_ISBIND                                         (207), //传感器已经被绑定
		ERR_SERSOR_IS_NOT_BIND                                    (208), //传感器没有被绑定
		
		ERR_TALK_FAILED                                           (300), //开启对讲失败
		ERR_SCENCE_TOOMANYDEV                                     (301), //场景的控制设备过多
		ERR_IPC_ClOSED                                            (302), //IPC已关闭
		ERR_UPDATESERVER_LINKERROR                                (303), //连接升级服务器失败
		ERR_UPDATEERROR                                           (304), //升级错误
		
		/**
		 * Despite its ERR_ prefix, 2000 reports a successful allocation. Callers distinguishing
		 * success must accept both ERR_OK and this constant.
		 */
		ERR_ALLOC_SUCCEED                                         (2000), //分配成功
		ERR_ALLOC_FAILED                                          (2001), //分配失败
		
		ERR_DB_ACCESS                                             (2200), //错误访问数据库
		
		ERR_STREAM_EXCHANGE_STREAM_NOTEXIST                       (3000), //流转换对应流不存在
		ERR_SEND_QPID_MESSAGE_FAILED                              (3001), //向QPID发送消息失败
		ERR_RUN_OUT_OF_SSRC                                       (3002), //分配ssrc用完了
		
		/**
		 * The 3100 block runs without gaps to 3109, so fromInt(n) for 3100 <= n <= 3109 always
		 * returns one of these constants.
		 */
		ERR_INFRARED_REPEATER_LEARNING_CONTROL_KEY_NOTEXIST       (3100), //控制key不存在
		ERR_INFRARED_REPEATER_LEARNING_ALREADY_ENTER_STUDY        (3101), //已经进入到学习方式中
		ERR_INFRARED_REPEATER_LEARNING_STUDY_KEY_FAILED           (3102), //学习key失败
		ERR_INFRARED_REPEATER_LEARNING_ADD_APPLIANCE_OVER_LIMIT   (3103), //添加家电超过上限
		ERR_WIRE_COMMUNICATION_FAILED                             (3104), //有线通讯失败
		ERR_IR_BUSY                                               (3105), //IR设备忙
		ERR_IR_OUT_SPACE                                          (3106), //IR空间不足
		ERR_IR_STUDY_NOSAVE                                       (3107), //IR学习未保存
		ERR_IR_NOTEXIST                                           (3108), //IR不存在
		ERR_INFRARED_REPEATER_LEARNING_UNLINE                     (3109), //IR掉线
		
		/**
		 * Codes from 9000 and 10000 upward follow, with 10003 unused. The block continues to 10011
		 * before the six-digit scene codes.
		 */
		ERR_MESSAGE_FIELD_INCORRECT                               (9000), //消息域错误
		ERR_TIME_OUT                                              (10000), //执行超时
		ERR_NET_BREAK                                             (10001), //网络断开
		ERR_PARSE_CONFIG                                          (10002), //解析配置文件错误
		ERR_TARGET_EXISTED                                        (10004), //目标已经存在
		ERR_TF_CARD_NOT_EXIST                                     (10005), //TF卡不存在
		ERR_TF_CARD_NEED_FORMAT                                   (10006), //TF卡需要被格式化
		ERR_TF_CARD_FORMAT_FAIL                                   (10007), //TF卡格式化失败
		ERR_TF_CARD_EXCEPTION                                     (10008), //TF卡异常
		
		ERR_SENSOR_REACH_MAX                                      (10009), //传感器达到最大值,不能再添加了

		ERR_CONTROL_DEVICE_FAIL                                   (10010), //控制设备失败
		ERR_OPEN_SCENCE_FAIL                                      (10011), //开启情景模式失败
		ERR_ADD_SCENCE_FAIL                                       (100012), //添加情景模式失败
		ERR_DEL_SCENCE_FAIL                                       (100013), //删除情景模式失败
		ERR_ADD_FPSCENCE_FAIL                                     (100014), //添加指纹锁场景配置失败
		ERR_EDIT_SCENCE_FAIL                                      (100015), //编辑场景失败
		ERR_ALREADY_EXIST_FPSCENCE                                (100016), //FP场景已经存在
		ERR_ADD_SCENCE_OVER_LIMIT                                 (100017), //添加情景模式失败,超过上限

		ERR_ADD_SCENCELINK_FAIL                                   (100100), //添加情景联动失败
		ERR_IPC_OUTOFNUM                                          (100200), //IPC数量超过最大数量
		ERR_IPC_OUTOF_LOCKNUM                                     (100201), //IPC类型锁的数量超过最大绑定数量

		/**
		 * The 20000 block skips 20009, and the 30000 block runs 30000 to 30006 with no gaps.
		 */
		ERR_OP_POINT_NOTEXIST                                     (20000), //运营点不存在
		ERR_SMS_SEND_FAIL                                         (20001), //短信发送失败
		ERR_OP_POINT_INVALID                                      (20002), //运营点无效
		ERR_ALARM_NOTFOUND                                        (20003), //通知/警告未找到
		ERR_SHOP_NOTFOUND                                         (20004), //地址未找到
		ERR_IPC_NOTFOUND                                          (20005), //IPC未找到
		ERR_LEASE_INFO_NOTFOUND                                   (20006), //租约信息未找到
		ERR_PREVIEW_PERMISSION_DENIED                             (20007), //预览无权访问
		ERR_ADDRESS_ALREADY_ALLOC                                 (20008), //地址已经分配
		ERR_WIFI_SCAN                                             (20010), //WIFI扫描失败
		ERR_WIFI_AP_NO_EXSIT                                      (20011), //WIFI AP 不存在
		ERR_IPC_RESTART                                           (20012), //IPC正在重启
		ERR_IPC_IS_UPGRADING                                      (20013), //IPC正在升级
		ERR_UPGRADE_PARAM_INVALID                                 (20014), //升级参数不合法
		ERR_IPC_VERSION_IS_LATEST                                 (20015), //IPC当前版本是最新版本

		ERR_OLD_USER_NOTEXIST                                     (30000), //老用户不存在
		ERR_USER_NOTEXIST_SHOP                                    (30001), //没有关联该商铺

		ERR_ADDRESS_NOTFOUND                                      (30002), //未发现地址

		ERR_OP_POINT_APPROVED_NO_PASS                             (30003), //运营点申请尚未通过
		ERR_OP_POINT_ARREARS                                      (30004), //运营点已经欠费
		ERR_UNABLE_DELETE_MYSELF                                  (30005), //不能删除自己
		ERR_UNABLE_ADD_MYSELF                                     (30006), //不能添加自己

		/**
		 * The PTZ failures use 40000 to 40004, which lines up with EPTZCommand in name only. The
		 * two enums share no numbers.
		 */
		ERR_PTZ_CONTROL_FAILED                                    (40000), //PTZ操作失败
		ERR_PRESET_NOT_EXIST                                      (40001), //预置点不存在
		ERR_PTZ_REACH_THE_EDGE                                    (40002), //云台到达边界
		ERR_PTZ_STEP_TOO_SMALL                                    (40003), //云台步进太小
		ERR_PRESET_TOO_MUCH                                       (40004), //预置点过多

		//HTTP REQUEST ERROR
		ERR_HAS_NOT_CONNECT_SERVICE                               (-1),
		/**
		 * The negative codes under the HTTP heading have twins with the same numbers in
		 * ThirdErrorCode. Each enum keeps its own map, so ErrorCode.fromInt(-2) is
		 * ERR_HAS_NOT_LOGIN and ThirdErrorCode.fromInt(-2) is THIRD_ERR_HAS_NOT_LOGIN. Which enum
		 * the caller decodes with decides the meaning.
		 */
		ERR_HAS_NOT_LOGIN                                         (-2),
		ERR_HTTP_REQUEST_FAILED                                   (-3);

		private final int value;
		private ErrorCode(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}

		/**
		 * With this many constants, a new code that reused an existing number would silently take
		 * over that number in _map, since the later put wins. Check a number is unused before
		 * adding it.
		 */
		public static ErrorCode fromInt(int value) {
			return _map.get(value);
		}

		private static Map<Integer, ErrorCode> _map = new HashMap<Integer, ErrorCode>();
		static {
			for (ErrorCode item : ErrorCode.values()) {
				_map.put(item.value, item);
			}
		}

		/**
		 * ERR_UNKNOWN, 99999, is the fallback, not ERR_OK. A caller that replaces an unmapped code
		 * with defaultValue therefore reports an unknown error rather than success.
		 */
		public static final ErrorCode defaultValue = ERR_UNKNOWN;
	}

	/**
	 * HTTP错误
	 * */
	public enum ThirdErrorCode {
		/**
		 * The second result-code family, held in the error field of CommonResponse,
		 * RegisterResponse, GetIpcInformationResponse, OpenScenceResponse, OperationFailedInfo and
		 * the other classes with an error field. Its numbers overlap ErrorCode's: 1 here is
		 * THIRD_ERR_MESSAGE_FIELD_INCORRECT while ErrorCode 1 is ERR_EMAIL_ALREADY_REGISTER. A raw
		 * integer cannot be decoded without knowing which family produced it.
		 */
		THIRD_ERR_UNKNOWN                                      (99999),// 未知错误
		THIRD_ERR_OK                                           (0), // 成功
		THIRD_ERR_MESSAGE_FIELD_INCORRECT                      (1), // 消息域错误
		THIRD_ERR_AUTH_ID_CHECKOUT_FIELD                       (2), // 验证SESSIONID出错
		THIRD_ERR_METHOD_NOT_FOUND                             (3), // 未找到请求的method
		THIRD_ERR_CLIENT_ID_NOT_ALLOWED                        (4), // CLIENTID不合法
		THIRD_ERR_PARTIAL_FAILD                                (5), // 请求部分失败
	
		/**
		 * Codes jump from 5 to 10 and from 23 to 50, so fromInt(6) through fromInt(9) and
		 * fromInt(24) through fromInt(49) all return null.
		 */
		THIRD_ERR_USER_OFFLINE                                 (10), // 用户不在线
		THIRD_ERR_IPC_OFFLINE                                  (11), // IPC不在线
		THIRD_ERR_IPC_TIMEOUT                                  (12), // IPC超时
		THIRD_ERR_IPC_RETURN_ERR                               (13), // IPC返回异常
	
		THIRD_ERR_REGISTER_ACCOUNT_OR_PASSWD_EMPTY             (14), // 注册账户或密码为空
		THIRD_ERR_REGISTER_APP_TYPE_INCORRECT                  (15), // 注册appType域错误
		THIRD_ERR_REGISTER_APP_FACTORY_EMPTY                   (16), // 注册APP_Factory为空
		THIRD_ERR_REGISTER_ALREADY_REGISTERED                  (17), // 该账号已经被注册

		THIRD_ERR_UPDATE_LATEST_VERSION                        (18), // 当前版本已经是最新版本
		THIRD_ERR_UPDATE_UPGRADING                             (19), // IPC正在升级
		THIRD_ERR_UPDATE_PARAM_INVALID                         (20), // 升级接口参数不合法
		
		THIRD_ERR_ACCOUNT_NOT_EXIST                            (21), // 账号不存在
		THIRD_ERR_ACCOUNT_NOT_HOME_OWNER                       (22), // 账号未与该家居关联
		THIRD_ERR_HTTP_REQUEST_METHOD_NON_POST                 (23), // 对应的HTTP接口需要使用POST方法请求		

		THIRD_ERR_SERVER_ERROR						           (50), // 内部服务器错误
		THIRD_ERR_HAS_NOT_CONNECT_SERVICE                      (-1),
		THIRD_ERR_HAS_NOT_LOGIN                                (-2),         
		THIRD_ERR_HTTP_REQUEST_FAILED                          (-3);                                          

		private final int value;
		private ThirdErrorCode(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}

		/**
		 * Only the 0 to 5, 10 to 23, 50, -1 to -3 and 99999 codes map to a constant. Every other
		 * integer yields null.
		 */
		public static ThirdErrorCode fromInt(int value) {
			return _map.get(value);
		}

		private static Map<Integer, ThirdErrorCode> _map = new HashMap<Integer, ThirdErrorCode>();
		static {
			for (ThirdErrorCode item : ThirdErrorCode.values()) {
				_map.put(item.value, item);
			}
		}

		/**
		 * THIRD_ERR_UNKNOWN, 99999, is the fallback, mirroring ErrorCode.defaultValue.
		 */
		public static final ThirdErrorCode defaultValue = THIRD_ERR_UNKNOWN;
	}	

	/**
	 * 网络状态
	 * */
	public enum ENetError {
		/**
		 * Connectivity state with Conn_NetworkBreak at 0 and Conn_NetworkOk at 1. Because 0 is
		 * both the break state and the default, an int left at 0 decodes to a broken connection.
		 */
		Conn_NetworkBreak (0),
		Conn_NetworkOk    (1),
		;

		private final int value;
		private ENetError(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}

		public static ENetError fromInt(int value) {
			return _map.get(value);
		}

		private static Map<Integer, ENetError> _map = new HashMap<Integer, ENetError>();
		static {
			for (ENetError item : ENetError.values()) {
				_map.put(item.value, item);
			}
		}

		public static final ENetError defaultValue = Conn_NetworkBreak;
	}

	/**
	 * 传感器类型
	 * */
	public enum ESensorType {
		/**
		 * Device type codes: 0 is E_NULL_DEVICE and the default, 1 to 52 run without gaps, then
		 * 500 to 506 and 520 stand as separate blocks. So fromInt(53), fromInt(507) and
		 * fromInt(519) return null. AppSensorInfo.type, SensorChildEntity.sensor_type,
		 * IpcInfomation.sensor_type and AlarmEventinfo.sensor_type hold this enum, while other
		 * holders keep an int sensor_type or device_type.
		 */
		E_NULL_DEVICE                         (0),
		E_CONTROLLER_IPC                      (1),	//IPC控制器
		E_ZigbeeCoordinator                   (2),	//Zigbee协调器
		E_AcoustoOpticAlarm                   (3),	//声光报警器
		E_MAGNETIC_DOOR                       (4),	//门磁
		E_INFRARED_DETECTOR                   (5),	//红外探测器
		E_EMERGENCY_BUTTON                    (6),	//紧急按钮
		E_LIGHT_CONTROL                       (7),	//灯光控制
		E_HUMITURE_DETECTOR                   (8),	//温湿度探测器
		E_SCENCE_CONTROL                      (9),	//场景控制
		E_ELECTRIC_CURTAIN                    (10),	//电动窗帘
		E_LIGHT_CONTROL_TWO                   (11),	//二路灯光控制
		E_AIR_QUALITY                         (12),	//空气质量传感器
		E_TOWWAY_CURTAINCONTROL               (13),	//双路窗帘控制
		E_INFRARED_REPEATER                   (14),	//红外遥控器
		E_LIGHT_CONTROL_THREE                 (15),	//3路灯光控制
		E_SOCKET_ONE                          (16),	//一路插座
		E_GAS                                 (17),	//燃气传感器
		E_SMOKE_DETECTOR                      (18),	//烟雾传感器
		E_SOLAR_SENSOR                        (19),	//太阳能传感器
		E_SMART_POWER_PLUG                    (20),	//智能电源插头
		E_AC_CONTROL                          (21),	//空调控制
		E_AC_FAN                              (22),	//风扇控制
		E_WIRALESS_ADAPTER                    (23),	//无线适配器
		E_TV_IR_REPEATER                      (24),	//电视遥控器
		E_DVD_IR_REPEATER                     (25),	//DVD遥控器
		E_WIRELESS_LOCK                       (26),	//无线门锁
		E_FOURWIRELESS_REPEATER               (27),	//四位无线遥控器
		E_SCENCE_PANEL                        (28),	//场景面板
		E_SMART_CODELOCK                      (29),	//智能密码门锁
		E_ELECTRI_LAUNDRYRACK                 (30),	//电动晾衣架
		E_ELECTRIC_CURTAIN_TWO                (31),	//电动窗帘（二）
		E_LIGHT_CONTROL_STAIRS                (32),	//楼梯灯光控制
		E_LOWPOWER_INFRARED_DETECTOR          (33),	//低功耗红外探测器
		E_LIGHT_DIMMER_CONTROL                (34),	//灯光调光控制
		E_CONTROLLER_AUDIO_GATEWAY            (35),	//音频网关（有音频）
		E_CONTROLLER_NOAUDIO_GATEWAY          (36),	//网关（无音频）
		E_VENTILATION_SYSTEM                  (37),	//通风系统
		E_WATER_SENSOR                        (38),	//水浸传感器
		E_FIVE_PLUG                           (39),	//五孔插座
		E_INFRARED_REPEATER_LEARNING          (40),	//学习型红外遥控器
		E_CO_DETECTOR                         (41),	//一氧化碳报警器
		E_PM_CONCERTRATION                    (42),	//PM2.5检测器
		E_INFRARED_REPEATER_OMNIDIRECTIONAL   (43),	//全向红外遥控器
		E_CENTRAL_AIR_CONDITIONING            (44),	//中央空调
		E_RADIANT_FLOOR_HEATING               (45),	//地暖
		E_VENTILATION                         (46),	//新风
		E_BACKGROUND_MUSIC                    (47),	//背景音乐
		E_LIGHT_CONTROL_FOUR                  (48),	//四路灯光控制
		E_MOVING_SCENE                        (49),	//移动情景
		E_PTZ_IPC                             (50),	//PTZ相机
		E_CURTAIN_MOTOR                       (51),	//电机窗帘
		E_INFRARED_PANEL                      (52),	//红外面板
		/**
		 * The 500-series codes sit right after 499 in no sense of adjacency: a range test v >= 500
		 * && v <= 506 selects these seven, and 520 must be tested separately.
		 */
		E_INFRARED_REPEATER_LEARNING_DVD      (500), //DVD（遥控面板）
		E_INFRARED_REPEATER_LEARNING_AIRCONDITIONING(501),//空调（遥控面板）
		E_INFRARED_REPEATER_LEARNING_TV       (502), //电视（遥控面板）
		E_INFRARED_REPEATER_LEARNING_STB      (503), //机顶盒（遥控面板）
		E_INFRARED_REPEATER_LEARNING_NETBOX   (504), //网络盒子（遥控面板）
		E_INFRARED_REPEATER_LEARNING_PROJECTOR(505), //投影仪（遥控面板）
		E_INFRARED_REPEATER_LEARNING_AMPLIFIER(506), //功放（遥控面板）

		E_CENTRAL_AIR_CONDITIONING_PANEL      (520) //中央空调面板
		;

		private final int value;
		private ESensorType(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}

		/**
		 * Because 0 maps to E_NULL_DEVICE, fromInt(0) returns a constant instead of null. An unset
		 * int type therefore decodes to the null device.
		 */
		public static ESensorType fromInt(int value) {
			return _map.get(value);
		}

		private static Map<Integer, ESensorType> _map = new HashMap<Integer, ESensorType>();
		static {
			for (ESensorType item : ESensorType.values()) {
				_map.put(item.value, item);
			}
		}

		public static final ESensorType defaultValue = E_NULL_DEVICE;
	}

	/**
	 * 控制类型
	 * */
	public enum EAction {
		/**
		 * Action codes 0 to 11 without gaps, with E_ACTION_RESERVE at 0 as the default. Capability
		 * holds one as an EAction, while several holders keep act_type as a plain int.
		 */
		E_ACTION_RESERVE              (0), 
		E_ACTION_ON                   (1),
		E_ACTION_OFF                  (2),
		E_ACTION_STOP                 (3),
		E_ACTION_DIMMING              (4),
		E_ACTION_COLOR_ADJUSTMENT     (5),
		E_ACTION_OVERALL_SETTING      (6),
		E_ACTION_START_PLAY           (7),
		E_ACTION_STOP_PLAY            (8),
		E_ACTION_UP                   (9),
		E_ACTION_DOWN                 (10),
		E_ACTION_WIND_SPEED           (11), //风速
		;

		private final int value;
		private EAction(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}

		/**
		 * fromInt(0) returns E_ACTION_RESERVE, and any value above 11 or below 0 returns null.
		 */
		public static EAction fromInt(int value) {
			return _map.get(value);
		}

		private static Map<Integer, EAction> _map = new HashMap<Integer, EAction>();
		static {
			for (EAction item : EAction.values()) {
				_map.put(item.value, item);
			}
		}

		public static final EAction defaultValue = E_ACTION_RESERVE;
	}

	/**
	 * 警告类型
	 * */
	public enum EAlarmType {
		/**
		 * Alarm and event codes 0 to 54 with no gaps, E_ALARM_ALL at 0 being the default.
		 * IpcWarnInfo.alarm_type, HardwareWarnInfo.alarm_type, AlarmEventinfo.Alarmtype and
		 * DeviceEventinfo.EventType hold this enum. AlarmEventinfo also keeps an int alarm_type
		 * beside it, and ServiceEventinfo.EventType is a String.
		 */
		E_ALARM_ALL                     (0), //预留
		E_ALARM_CONTROLLER              (1), //ipc
		E_ALARM_REPEATER                (2), //中继器
		E_ALARM_INFRARED_DETECTOR       (3), //红外探测器
		E_ALARM_EMERGENCY_BUTTON        (4), //急救按钮   
		E_ALARM_MAGNETIC_DOOR           (5), //门磁
		E_ALARM_SMOKE_DETECTOR          (6), //烟雾传感器
		E_ALARM_GAS_DETECTOR            (7),//燃气传感器
		E_ALARM_CURTAIN                 (8),//窗帘
		E_ALARM_HELP_BUTTON             (9),//求助按钮
		E_ALARM_DURESS_BUTTON           (10),//胁迫按钮
		E_ALARM_CONTROLPANEL            (11),//控制面板
		E_ALARM_ALARM_RECORDER          (12),//报警录音器
		E_ALARM_GLASS_BREAK_DETECTOR    (13),//玻璃破裂探测器
		E_ALARM_WARNING                 (14),//附近发生警告事件
		E_ALARM_MOTION_DECTCH           (15),//IPC:移动侦测事件报警
		E_ALARM_SHELTER                 (16),//IPC:视频遮蔽
		E_ALARM_VIDEO_LOST              (17),//IPC:视频丢失     
		E_ALARM_IPC_OUTLINE             (18),//IPC:离线
		E_ALARM_IPC_ONLINE              (19),//IPC:上线
		E_ALARM_IPC_UPDATE_FAIL         (20),//IPC:升级失败
		E_ALARM_PREVENT_DEMOLITION      (21),//防拆
		E_ALARM_LOW_VOLTAGE             (22),//低电压
		E_ALARM_LOST                    (23),//丢失
		E_ALARM_NORMAL                  (24),//正常

		E_ALARM_SERSOR_HARDWARE_EXCEPTION(25),//硬件异常
		E_ALARM_SENSOR_OUTLINE          (26),//离线
		E_ALARM_SENSOR_ONLINE           (27),//在线
		E_ALARM_SENSOR_REMIND           (28),//提醒
		E_ALARM_FINGERPRINT_OPEN        (29),//指纹开锁
		E_ALARM_PASS_OPEN               (30),//密码开锁
		E_ALARM_RF_OPEN                 (31),//射频卡开锁
		E_ALARM_CONOPENLOCK_FAILED      (32),//连续开锁失败报警
		E_ALARM_MACHINE_OPEN            (33),//机械钥匙开锁
		E_ALARM_DURESS_OPENLOCK         (34),//胁迫开锁
		E_ALARM_DOOR_PICKED             (35),//门被撬报警
		E_ALARM_DOOR_LOCKED             (36),//门被锁死报警
		E_ALARM_IPC_UPDATE_SUCCEED      (37),//IPC:升级成功
		E_ALARM_LEAKING                 (38),//漏水
		E_ALARM_DOOR_STATUS             (39),//门状态
		E_ALARM_LATCHBOLT_ABNORMAL      (40),//门舌到位异常
		E_ALARM_HANDLEBAR_OPEN_DOOR     (41),//把手开门
		E_ALARM_REMOTE_OPEN_DOOR        (42),//远程开门

		/**
		 * The E_PLUG_ constants drop the E_ALARM_ prefix but are ordinary members numbered 43 to
		 * 46 in sequence. fromInt treats them like any other alarm code.
		 */
		E_PLUG_PAYLOAD_HIGH             (43), //负载过高
		E_PLUG_VOLTAGE_HIGH             (44), //电压过高
		E_PLUG_PAYLOAD_GROW             (45), //负载上升
		E_PLUG_PAYLOAD_DECREASE         (46), //负载下降
		E_ALARM_CO                      (47),//一氧化碳报警

		E_ALARM_TEMPERATURE_CHANGE      (48), //温度变化
		E_ALARM_HUMIDITY_CHANGE         (49), //湿度变化
		E_ALARM_PM25_CHANGE             (50), //PM2.5浓度变化
		
		/**
		 * The four gateway events close the range at 54. A new alarm code continues from 55 to
		 * keep the range gapless.
		 */
		E_ALARM_CONTROLLER_AUDIO_GATEWAY_ONLINE       (51),//音频网关上线
		E_ALARM_CONTROLLER_AUDIO_GATEWAY_OFFLINE      (52),//音频网关下线
		E_ALARM_CONTROLLER_NOAUDIO_GATEWAY_ONLINE     (53),//网关上线
		E_ALARM_CONTROLLER_NOAUDIO_GATEWAY_OFFLINE    (54),//网关下线
		;

		private final int value;
		private EAlarmType(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}

		public static EAlarmType fromInt(int value) {
			return _map.get(value);
		}

		private static Map<Integer, EAlarmType> _map = new HashMap<Integer, EAlarmType>();
		static {
			for (EAlarmType item : EAlarmType.values()) {
				_map.put(item.value, item);
			}
		}

		public static final EAlarmType defaultValue = E_ALARM_ALL;
	}

	public enum MobErr {
		/**
		 * Status codes stored in ForgetPwdNew.smserr. OK is 200 and also the default. The failures
		 * run 512 to 526 with 516 and 521 to 525 unused, so fromInt on those numbers returns null.
		 */
		OK                           (200),
		Server_ablehnen              (512),
		without_appkey               (513),
		Permission_denied            (514),
		server_error                 (515),
		Missing_Parameters           (517),
		mobile_format_error          (518),
		number_beyond_limit          (519),
		Invalid_verification_code    (520),
		not_sufficient_funds         (526);
		
		private final int value;
		private MobErr(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}

		public static MobErr fromInt(int value) {
			return _map.get(value);
		}

		private static Map<Integer, MobErr> _map = new HashMap<Integer, MobErr>();
		static {
			for (MobErr item : MobErr.values()) {
				_map.put(item.value, item);
			}
		}

		/**
		 * OK doubles as the fallback, so applying defaultValue to an unrecognised status turns it
		 * into a success value. Callers that must not do that check the null from fromInt
		 * directly.
		 */
		public static final MobErr defaultValue = OK;
	}

	public enum EUpdateResult {
		/**
		 * Upgrade outcome held by IpcUpdateResult.up_result: 1 is success and 2 to 5 are the
		 * listed failures. A test r != E_Update_Success treats every other constant as a failure,
		 * while a null r needs its own branch.
		 */
		E_Update_Success             (1), //升级成功
		E_Update_Download_Fail       (2), //下载失败
		E_Update_FileSys_Invalid     (3), //文件系统校验失败
		E_Update_kernel_Invalid      (4), //内核校验失败
		E_Update_App_Invalid         (5)  //应用校验失败
		;
		private final int value;
		private EUpdateResult(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}

		public static EUpdateResult fromInt(int value) {
			return _map.get(value);
		}

		private static Map<Integer, EUpdateResult> _map = new HashMap<Integer, EUpdateResult>();
		static {
			for (EUpdateResult item : EUpdateResult.values()) {
				_map.put(item.value, item);
			}
		}

		public static final EUpdateResult defaultValue = E_Update_Success;
	}

	public enum EUpdateType {
		/**
		 * Upgrade scope codes 1 to 4. E_FS_KERNAL at 3 is its own constant, so fromInt(3) returns
		 * E_FS_KERNAL, not the pair E_FS and E_KERNAL.
		 */
		E_FS             (1), //文件系统
		E_KERNAL         (2), //内核
		E_FS_KERNAL      (3), //文件系统和内核同时升级
		E_APP            (4)  //应用
		;
		private final int value;
		private EUpdateType(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}

		public static EUpdateType fromInt(int value) {
			return _map.get(value);
		}

		private static Map<Integer, EUpdateType> _map = new HashMap<Integer, EUpdateType>();
		static {
			for (EUpdateType item : EUpdateType.values()) {
				_map.put(item.value, item);
			}
		}

		public static final EUpdateType defaultValue = E_FS;
	}

	/**
	 * WiFi加密类型
	 * */
	public enum IpcEncryptType {
		/**
		 * WiFi security selector 0 to 2, stored in WiFiAPInfo.encryptType. E_NONE at 0 is the
		 * default, so an int left at 0 decodes to no encryption.
		 */
		E_NONE                   (0),
		E_WEP                    (1),
		E_WPA                    (2)
		;
		private final int value;
		private IpcEncryptType(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}

		public static IpcEncryptType fromInt(int value) {
			return _map.get(value);
		}

		private static Map<Integer, IpcEncryptType> _map = new HashMap<Integer, IpcEncryptType>();
		static {
			for (IpcEncryptType item : IpcEncryptType.values()) {
				_map.put(item.value, item);
			}
		}

		public static final IpcEncryptType defaultValue = E_NONE;
	}

	public enum EImageReverseType {
		/**
		 * Image flip modes 1 to 4, with E_normal last at 4 and E_vertical at 1 as defaultValue.
		 * Code that falls back to defaultValue therefore applies a vertical flip rather than none.
		 * Held in GetIPCRestoreSettings.reverseType and IpcInfomation.reversetype.
		 */
		E_vertical              (1),
		E_level                 (2),
		E_vertical_and_level    (3),
		E_normal                (4)
		;

		private final int value;
		private EImageReverseType(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}

		/**
		 * 0 is not a code here, so an int reverse type left at 0 gives null from fromInt.
		 */
		public static EImageReverseType fromInt(int value) {
			return _map.get(value);
		}

		private static Map<Integer, EImageReverseType> _map = new HashMap<Integer, EImageReverseType>();
		static {
			for (EImageReverseType item : EImageReverseType.values()) {
				_map.put(item.value, item);
			}
		}

		public static final EImageReverseType defaultValue = E_vertical;
	}

	public enum RecordPuspose {
		/**
		 * Recording reason: Record_Alarm at 0 and Record_Timer at 1, with Record_Alarm as the
		 * default. An int left at 0 therefore decodes to the alarm reason.
		 */
		Record_Alarm          (0),
		Record_Timer          (1)
		;
		private final int value;
		private RecordPuspose(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}

		public static RecordPuspose fromInt(int value) {
			return _map.get(value);
		}

		private static Map<Integer, RecordPuspose> _map = new HashMap<Integer, RecordPuspose>();
		static {
			for (RecordPuspose item : RecordPuspose.values()) {
				_map.put(item.value, item);
			}
		}

		public static final RecordPuspose defaultValue = Record_Alarm;
	}

	public enum Periodic {
		/**
		 * Repetition for SensorTimeTask.per and ScenceTask.per: 1 once, 2 daily, 3 weekly. Codes
		 * start at 1, so an int 0 gives null from fromInt.
		 */
		Only_one              (1),
		Every_day             (2),
		Every_week            (3) 
		;
	
		private final int value;
		private Periodic(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}

		public static Periodic fromInt(int value) {
			return _map.get(value);
		}

		private static Map<Integer, Periodic> _map = new HashMap<Integer, Periodic>();
		static {
			for (Periodic item : Periodic.values()) {
				_map.put(item.value, item);
			}
		}

		public static final Periodic defaultValue = Only_one;
	}

	public enum DayOfWeek {
	    /**
	     * Days numbered 0 for SUN through 6 for SAT, used in the days lists of SensorTimeTask and
	     * ScenceTask. java.time.DayOfWeek numbers MONDAY 1 to SUNDAY 7, so MON to SAT agree and
	     * SUN differs. DayOfWeek.fromInt(java.time.DayOfWeek.SUNDAY.getValue() % 7) maps 7 to 0,
	     * which is SUN. java.util.Calendar numbers SUNDAY 1 to SATURDAY 7, which is this value
	     * plus one. The shared simple name means code using both types must qualify one of them.
	     */
	    SUN            (0),
	    MON            (1),
	    TUE            (2),
	    WED            (3),
	    THU            (4),
	    FRI            (5),
	    SAT            (6)
	    ;
	
		private final int value;
		private DayOfWeek(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}

		/**
		 * fromInt(7) returns null, so passing java.time's raw SUNDAY value without the % 7 fails
		 * silently.
		 */
		public static DayOfWeek fromInt(int value) {
			return _map.get(value);
		}

		private static Map<Integer, DayOfWeek> _map = new HashMap<Integer, DayOfWeek>();
		static {
			for (DayOfWeek item : DayOfWeek.values()) {
				_map.put(item.value, item);
			}
		}

		public static final DayOfWeek defaultValue = SUN;
	}

	/**
	 * A software package record: int error_code and int type codes beside version, name, note,
	 * checksum and download URL Strings. Unlike most classes below it is not Cloneable and has no
	 * has_ flags, so an int left at 0 cannot be told from one set to 0. No class here declares
	 * serialVersionUID, so Java derives one from each class's shape. Adding or removing a field
	 * then makes older serialized bytes fail with InvalidClassException.
	 */
	public static final class VersionInfo implements Serializable {
	    public int error_code;
	    public int soft_os_type;
	    public int soft_upgrade_type;
	    public String soft_version;
	    public String soft_os_version;
	    public String soft_file_md5;
	    public String soft_dowload_url;
	    public String soft_name;
	    public String soft_note;
	}

	/**
	 * A host-and-port pair, held by VoiceTalkReqInfo.vts_addr. ip is an unparsed String, and no
	 * format check is made here.
	 */
	public static final class NetworkAddress implements Serializable, Cloneable {
		public String ip;
		/**
		 * Presence pattern repeated in most classes below. The setter stores the value and sets
		 * has_port. The getter returns the field whether or not it was ever set, so getPort()
		 * gives 0 both for a new object and after setPort(0); only has_port tells them apart. The
		 * class is final, so protected here means package access. Code in com.norvivik that assigns
		 * port directly leaves has_port false. has_port is private, but Java lets the enclosing
		 * SDKCommonDef and every class nested in it read it.
		 */
		private boolean has_port; protected int port; public int getPort() { return port; } public void setPort(int port) { this.port = port; has_port = true; }

		/**
		 * Widens Object.clone to public so code outside the class can copy. The result is an
		 * Object that needs a cast, e.g. (NetworkAddress) a.clone(). Because the class implements
		 * Cloneable, super.clone does not throw, yet callers must still catch or declare the
		 * checked CloneNotSupportedException. Every clone in this file has this same body.
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}

	/**
	 * One access point: ssid as raw bytes, bssid as text, the encryption type and the password. A
	 * byte[] holds any byte sequence, but the class records no charset, so turning ssid into a
	 * String needs a charset chosen by the caller. AppWiFiAPScannig carries a list of these.
	 */
	public static final class WiFiAPInfo implements Serializable, Cloneable {
		public byte[] ssid;
		public String bssid;
		public IpcEncryptType encryptType;
		public String password;

		/**
		 * Object.clone copies field by field, so the copy shares the same ssid array. Writing
		 * copy.ssid[0] also changes the original. Assign a new array, not new contents, when
		 * editing a copy.
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}

	/**
	 * Codec parameters: six presence-tracked ints and a name. VoiceTalkReqInfo and ReqStartTalkIpc
	 * hold a list of these as app_support_codecs and one as ipc_sel_codec. Cloning those holders
	 * shares both the list and the selected CodecInfo object.
	 */
	public static final class CodecInfo implements Serializable, Cloneable {
		private boolean has_pltype; protected int pltype; public int getPltype() { return pltype; } public void setPltype(int pltype) { this.pltype = pltype; has_pltype = true; }
		private boolean has_plfreq; protected int plfreq; public int getPlfreq() { return plfreq; } public void setPlfreq(int plfreq) { this.plfreq = plfreq; has_plfreq = true; }
		private boolean has_pacsize; protected int pacsize; public int getPacsize() { return pacsize; } public void setPacsize(int pacsize) { this.pacsize = pacsize; has_pacsize = true; }
		private boolean has_channels; protected int channels; public int getChannels() { return channels; } public void setChannels(int channels) { this.channels = channels; has_channels = true; }
		private boolean has_bitrate; protected int bitrate; public int getBitrate() { return bitrate; } public void setBitrate(int bitrate) { this.bitrate = bitrate; has_bitrate = true; }
		private boolean has_precision; protected int precision; public int getPrecision() { return precision; } public void setPrecision(int precision) { this.precision = precision; has_precision = true; }
		public String plname;

		/**
		 * The copy shares plname with the original, which is harmless because String is immutable.
		 * The six int fields and their has_ flags are copied by value.
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}

	/**
	 * One sensor with the ipc_uuid it belongs to: ids, a byte[] name, an ESensorType, a
	 * presence-tracked status, room and area strings, and child entries. A clone shares
	 * sensor_name and the sensor_child list with the original. The SensorChildEntity elements
	 * themselves are not copied either.
	 */
	public static final class AppSensorInfo implements Serializable, Cloneable {
	    public String sensor_id;
	    /**
	     * Raw bytes here, whereas sensor_name is a String in IpcWarnInfo, ServerSensorInfo and
	     * DeviceEventinfo. Moving a name between these classes needs an encode or decode with a
	     * charset the caller picks.
	     */
	    public byte[] sensor_name;
	    public String ipc_uuid;
	    public ESensorType type;
	    private boolean has_status; protected boolean status; public boolean getStatus() { return status; } public void setStatus(boolean status) { this.status = status; has_status = true; }
	    public String serial_number;
	    public String roomid;
	    public String room_name;
	    public String module;
	    public String defence_area;
	    /**
	     * Starts null. An empty list and a missing list are different states, so loops over it
	     * test for null first.
	     */
	    public ArrayList<SensorChildEntity> sensor_child;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * One control command or its reply. req_seq, production_id, act_type, act_value and
	 * device_type are presence-tracked ints. err_resp and err_desc carry the result. Both ipc_uuid
	 * and sensor_id are present, with is_ipc as a flag beside them.
	 */
	public static final class DeviceControl implements Serializable, Cloneable {
		private boolean has_req_seq; protected int req_seq; public int getReq_seq() { return req_seq; } public void setReq_seq(int req_seq) { this.req_seq = req_seq; has_req_seq = true; }
		private boolean has_production_id; protected int production_id; public int getProduction_id() { return production_id; } public void setProduction_id(int production_id) { this.production_id = production_id; has_production_id = true; }
		private boolean has_act_type; protected int act_type; public int getAct_type() { return act_type; } public void setAct_type(int act_type) { this.act_type = act_type; has_act_type = true; }
		private boolean has_act_value; protected int act_value; public int getAct_value() { return act_value; } public void setAct_value(int act_value) { this.act_value = act_value; has_act_value = true; }
		/**
		 * Starts null in a new object, and neither ERR_OK nor ErrorCode.defaultValue is filled in.
		 * A test err_resp == ERR_OK is therefore false until something assigns the field, and this
		 * holds for every res and err_resp field below.
		 */
		public ErrorCode err_resp;
		public String err_desc;
		public String ipc_uuid;
		public String sensor_id;
		private boolean has_is_ipc; protected boolean is_ipc; public boolean getIs_ipc() { return is_ipc; } public void setIs_ipc(boolean is_ipc) { this.is_ipc = is_ipc; has_is_ipc = true; }
		private boolean has_device_type; protected int device_type; public int getDevice_type() { return device_type; } public void setDevice_type(int device_type) { this.device_type = device_type; has_device_type = true; }

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Batches DeviceControl entries under one req_seq, production_id and overall err_resp. Each
	 * entry also keeps its own req_seq, production_id and err_resp, and nothing here keeps them in
	 * step with the batch's values.
	 */
	public static final class MutiDeviceControl implements Serializable, Cloneable {
		private boolean has_req_seq; protected int req_seq; public int getReq_seq() { return req_seq; } public void setReq_seq(int req_seq) { this.req_seq = req_seq; has_req_seq = true; }
		private boolean has_production_id; protected int production_id; public int getProduction_id() { return production_id; } public void setProduction_id(int production_id) { this.production_id = production_id; has_production_id = true; }
		public ArrayList<DeviceControl> control_data;
		public ErrorCode err_resp;
		public String err_desc;

	    /**
	     * Copies the control_data reference only, so copy.control_data.add(x) also adds x to the
	     * original's list. Build a new ArrayList for the copy when the two must diverge.
	     */
	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * A voice talk request or reply: sequence and device ids, ipc_ssrc and start_upload as
	 * presence-tracked ints, codec choices, a NetworkAddress, three ports and the result.
	 */
	public static final class VoiceTalkReqInfo implements Serializable, Cloneable {
		private boolean has_req_seq; protected int req_seq; public int getReq_seq() { return req_seq; } public void setReq_seq(int req_seq) { this.req_seq = req_seq; has_req_seq = true; }
		private boolean has_production_id; protected int production_id; public int getProduction_id() { return production_id; } public void setProduction_id(int production_id) { this.production_id = production_id; has_production_id = true; }
		private boolean has_ipc_ssrc; protected int ipc_ssrc; public int getIpc_ssrc() { return ipc_ssrc; } public void setIpc_ssrc(int ipc_ssrc) { this.ipc_ssrc = ipc_ssrc; has_ipc_ssrc = true; }
		private boolean has_start_upload; protected int start_upload; public int getStart_upload() { return start_upload; } public void setStart_upload(int start_upload) { this.start_upload = start_upload; has_start_upload = true; }
		public ArrayList<CodecInfo> app_support_codecs;
		public CodecInfo ipc_sel_codec;
		public NetworkAddress vts_addr;
		/**
		 * rtp_port, tcp_port and rtcp_port are Strings while NetworkAddress.port is an int. Moving
		 * a port between them needs Integer.parseInt or String.valueOf, and parseInt throws
		 * NumberFormatException on empty or non-numeric text.
		 */
		public String rtp_port;
		public String tcp_port;
		public String rtcp_port;
		public ErrorCode err_resp;
		public String err_desc;
		public String server_host;
		public String app_mac;

	    /**
	     * The copy shares app_support_codecs, ipc_sel_codec and vts_addr with the original.
	     * Changing copy.vts_addr.ip changes the original's address too.
	     */
	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Keeps req_seq, production_id and ipc_ssrc from VoiceTalkReqInfo's set, plus app_mac and the
	 * result, with no codec or port data.
	 */
	public static final class VoiceTalkStop implements Serializable, Cloneable {
		private boolean has_req_seq; protected int req_seq; public int getReq_seq() { return req_seq; } public void setReq_seq(int req_seq) { this.req_seq = req_seq; has_req_seq = true; }
		private boolean has_production_id; protected int production_id; public int getProduction_id() { return production_id; } public void setProduction_id(int production_id) { this.production_id = production_id; has_production_id = true; }
		private boolean has_ipc_ssrc; protected int ipc_ssrc; public int getIpc_ssrc() { return ipc_ssrc; } public void setIpc_ssrc(int ipc_ssrc) { this.ipc_ssrc = ipc_ssrc; has_ipc_ssrc = true; }
		public ErrorCode err_resp;
		public String err_desc;
		public String app_mac;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Another talk message whose result fields are named res and ErrDesc rather than err_resp and
	 * err_desc. streamexchange_ip is a String and streamexchange_port a presence-tracked int,
	 * while rtp_port, tcp_port and rtcp_port stay Strings. Converting between these port forms
	 * needs explicit parsing.
	 */
	public static final class ReqStartTalkIpc implements Serializable, Cloneable {
		public ErrorCode res;
		public String ErrDesc;
		public String ipc_id;
		public String codec;
		/**
		 * app_ssrc is an int with its own flag, the counterpart of ipc_ssrc in VoiceTalkReqInfo.
		 * Nothing here copies one into the other.
		 */
		private boolean has_app_ssrc; protected int app_ssrc; public int getApp_ssrc() { return app_ssrc; } public void setApp_ssrc(int app_ssrc) { this.app_ssrc = app_ssrc; has_app_ssrc = true; }
		public String streamexchange_ip;
		private boolean has_streamexchange_port; protected int streamexchange_port; public int getStreamexchange_port() { return streamexchange_port; } public void setStreamexchange_port(int streamexchange_port) { this.streamexchange_port = streamexchange_port; has_streamexchange_port = true; }
		private boolean has_start_upload; protected int start_upload; public int getStart_upload() { return start_upload; } public void setStart_upload(int start_upload) { this.start_upload = start_upload; has_start_upload = true; }
		public ArrayList<CodecInfo> app_support_codecs;
		public CodecInfo ipc_sel_codec;
		public String rtp_port;
		public String tcp_port;
		public String rtcp_port;
		public String server_host;
		public String app_mac;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Leaf of the capability tree described at SupportedDevices: a description, a value kept as a
	 * String rather than an int, and an EAction that is null until assigned.
	 */
	public static final class Capability implements Serializable, Cloneable {
	    public String desc;
	    public String value;
	    public EAction action;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Groups Capability entries under a presence-tracked control_code and a description. An unset
	 * control_code reads 0 through its getter.
	 */
	public static final class SubControlSet implements Serializable, Cloneable {
		private boolean has_control_code; protected int control_code; public int getControl_code() { return control_code; } public void setControl_code(int control_code) { this.control_code = control_code; has_control_code = true; }
		public String desc;
		public ArrayList<Capability> capabilities;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Describes one device type with a presence-tracked int type and a list of SubControlSet
	 * entries. A description whose type was never set reads 0.
	 */
	public static final class DeviceDescription implements Serializable, Cloneable {
		private boolean has_type; protected int type; public int getType() { return type; } public void setType(int type) { this.type = type; has_type = true; }
		public String desc;
		public ArrayList<SubControlSet> control_set;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Root of a four-level tree: device_descriptions holds DeviceDescription, whose control_set
	 * holds SubControlSet, whose capabilities holds Capability. Each level stores an ArrayList of
	 * the next. A clone at any level copies only that level's list reference, so every level below
	 * stays shared with the original.
	 */
	public static final class SupportedDevices implements Serializable, Cloneable {
	    public ArrayList<DeviceDescription> device_descriptions;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Heartbeat record from a camera: presence-tracked production_id, WAN and LAN addresses as
	 * Strings, a factory string and the result pair.
	 */
	public static final class IpcHeartBeat implements Serializable, Cloneable {
		private boolean has_production_id; protected int production_id; public int getProduction_id() { return production_id; } public void setProduction_id(int production_id) { this.production_id = production_id; has_production_id = true; }
		public ErrorCode err_resp;
		public String err_desc;
		public String wan_ip;
		public String lan_ip;
		public String ipc_factory;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * A warning about a camera or sensor. alarm_type is an EAlarmType, sensor_type a
	 * presence-tracked int, and both warn_msg and the warn_msg_muti list are present with neither
	 * derived from the other here. HardwareWarnInfo below has the same fields except warn_msg_muti
	 * and child_dev_name.
	 */
	public static final class IpcWarnInfo implements Serializable, Cloneable {
	    public String ipc_id;
	    public String ipc_name;
	    public EAlarmType alarm_type;
	    public String warn_msg;
	    public String record_id;
	    public ArrayList<String> warn_msg_muti;
	    private boolean has_sensor_type; protected int sensor_type; public int getSensor_type() { return sensor_type; } public void setSensor_type(int sensor_type) { this.sensor_type = sensor_type; has_sensor_type = true; }
	    public String address_id;
	    public String sensor_id;
	    public String sensor_name;
		public String address_name;
		public String child_dev_name;

	    /**
	     * The copy shares warn_msg_muti, so appending to it through the copy also changes the
	     * original's list.
	     */
	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Same field set as IpcWarnInfo minus warn_msg_muti and child_dev_name, so converting from
	 * IpcWarnInfo drops those two and nothing else.
	 */
	public static final class HardwareWarnInfo implements Serializable, Cloneable {
	    public String ipc_id;
	    public String ipc_name;
	    public EAlarmType alarm_type;
	    public String warn_msg;
	    public String record_id;
	    private boolean has_sensor_type; protected int sensor_type; public int getSensor_type() { return sensor_type; } public void setSensor_type(int sensor_type) { this.sensor_type = sensor_type; has_sensor_type = true; }
	    public String address_id;
	    public String sensor_id;
	    public String sensor_name;
		public String address_name;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * An upgrade outcome for one camera by uuid and name. up_result is null when unset, and
	 * EUpdateResult.fromInt also returns null for codes outside 1 to 5, so a null here can come
	 * from either cause.
	 */
	public static final class IpcUpdateResult implements Serializable, Cloneable {
	    public String ipc_uuid;
	    public String ipc_name;
	    public EUpdateResult up_result;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Two Strings naming a camera and a content text. It has no result code and no presence flags.
	 */
	public static final class IpcRtpTimeout implements Serializable, Cloneable {
	    public String ipc_id;
	    public String content;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * A notice for an address with title, content and a presence-tracked int type. type is an int
	 * rather than an enum, so no code check is made here.
	 */
	public static final class AddressNotice implements Serializable, Cloneable {
	    public String title;
	    public String address_id;
	    public String content;
		private boolean has_type; protected int type; public int getType() { return type; } public void setType(int type) { this.type = type; has_type = true; }

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Account details held only as Strings, including user_pwd and last_logintime. push_status is
	 * also a String, not a boolean, so compare it by content with equals rather than ==. Cloning
	 * or serializing an instance carries user_pwd along with every other field.
	 */
	public static final class UserAllInfo implements Serializable, Cloneable {
	    public String user_name;
	    public String user_pwd;
	    public String email;
	    public String mobile;
	    public String last_logintime;
	    public String push_status;
	    public String user_address;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Pairs an address_id with its users. AddressVisitors wraps a list of these, giving a
	 * two-level list that clone copies only at the top.
	 */
	public static final class AddressUser implements Serializable, Cloneable {
	    public String address_id;
	    public ArrayList<UserAllInfo> users;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Result pair plus addusers. A copy made with clone shares the addusers list and every
	 * AddressUser inside it.
	 */
	public static final class AddressVisitors implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public ArrayList<AddressUser> addusers;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Full record for one address: a location as presence-tracked doubles, text fields, cameras in
	 * ipcs, owners in ownusers, op-point info, and several presence-tracked flags and ints.
	 * getLongitude and getLatitude return 0.0 when unset, which is also a valid coordinate.
	 * has_longitude and has_latitude are the only way to tell a missing location from one on the
	 * equator or prime meridian.
	 */
	public static final class AddressInfo implements Serializable, Cloneable {
	    public String Address_id;
	    private boolean has_longitude; protected double longitude; public double getLongitude() { return longitude; } public void setLongitude(double longitude) { this.longitude = longitude; has_longitude = true; }
	    private boolean has_latitude; protected double latitude; public double getLatitude() { return latitude; } public void setLatitude(double latitude) { this.latitude = latitude; has_latitude = true; }
	    public String address;
	    public String city;
	    public String country;
	    public String district;
	    /**
	     * Starts null and is shared by clone. Each IpcInfomation in it may carry its own sensors
	     * list, making a deeper tree that one clone call does not copy.
	     */
	    public ArrayList<IpcInfomation> ipcs;
	    public String mobile_phone;
	    public String telephone;
	    private boolean has_address_safe_status; protected boolean address_safe_status; public boolean getAddress_safe_status() { return address_safe_status; } public void setAddress_safe_status(boolean address_safe_status) { this.address_safe_status = address_safe_status; has_address_safe_status = true; }
	    public String name_2;
	    public String name_1;
	    public String phone_2;
	    private boolean has_address_permission; protected int address_permission; public int getAddress_permission() { return address_permission; } public void setAddress_permission(int address_permission) { this.address_permission = address_permission; has_address_permission = true; }
	    public String type_name;
	    public String name;
	    private boolean has_address_type; protected int address_type; public int getAddress_type() { return address_type; } public void setAddress_type(int address_type) { this.address_type = address_type; has_address_type = true; }
	    public String address_register_time;
	    /**
	     * AutoDefence is a flag, while DayDefenceTime and noDefenceTime are free text whose format
	     * is not parsed or checked here.
	     */
	    private boolean has_AutoDefence; protected boolean AutoDefence; public boolean getAutoDefence() { return AutoDefence; } public void setAutoDefence(boolean AutoDefence) { this.AutoDefence = AutoDefence; has_AutoDefence = true; }
	    public String DayDefenceTime;
	    public String noDefenceTime;
	    private boolean has_ispublic; protected int ispublic; public int getIspublic() { return ispublic; } public void setIspublic(int ispublic) { this.ispublic = ispublic; has_ispublic = true; }
	    private boolean has_is2op; protected int is2op; public int getIs2op() { return is2op; } public void setIs2op(int is2op) { this.is2op = is2op; has_is2op = true; }
	    private boolean has_licensed_type; protected int licensed_type; public int getLicensed_type() { return licensed_type; } public void setLicensed_type(int licensed_type) { this.licensed_type = licensed_type; has_licensed_type = true; }
	    public String province;
	    /**
	     * Shared by clone, so copy.op_pointinfo.op_point_name = "x" renames it in the original as
	     * well.
	     */
	    public Address_OpPointInfomation op_pointinfo;
	    public ArrayList<UserAllInfo> ownusers;
	    private boolean has_av_switch; protected boolean av_switch; public boolean getAv_switch() { return av_switch; } public void setAv_switch(boolean av_switch) { this.av_switch = av_switch; has_av_switch = true; }

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Reply with one IpcInfomation and a ThirdErrorCode. Nothing here requires info to be set, so
	 * check it for null before use.
	 */
	public static final class GetIpcInformationResponse implements Serializable, Cloneable {
		public ThirdErrorCode error;
		public IpcInfomation info;
		public String errdesc;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }	
	}

	/**
	 * Status of one device: a presence-tracked on/off status, a list of AttributeValue pairs, and
	 * a countdown given as a presence-tracked int duration plus a String start time. No end time
	 * is computed here.
	 */
	public static final class AppGetDeviceStatus implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String ipc_id;
	    public String sensor_id;
	    private boolean has_status; protected boolean status; public boolean getStatus() { return status; } public void setStatus(boolean status) { this.status = status; has_status = true; }
	    public ArrayList<AttributeValue> values;
	    private boolean has_countdown_duration; protected int countdown_duration; public int getCountdown_duration() { return countdown_duration; } public void setCountdown_duration(int countdown_duration) { this.countdown_duration = countdown_duration; has_countdown_duration = true; }
	    public String countdown_start_time;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Status for several devices behind one ipc_mac. Each DeviceStatus carries its own sensor_mac,
	 * status and values, and dev_status is shared by clone.
	 */
	public static final class MultiAppGetDeviceStatus implements Serializable, Cloneable {
		public ErrorCode res;
		public String ErrDesc;
		public String ipc_mac;
		public ArrayList<DeviceStatus> dev_status;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * The smallest ThirdErrorCode reply. Both fields start null, so error == null means the result
	 * was never assigned, not success.
	 */
	public static final class CommonResponse implements Serializable, Cloneable {
		public ThirdErrorCode error;
		public String errdesc;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * CommonResponse's two fields plus userid and clientid as Strings.
	 */
	public static final class RegisterResponse implements Serializable, Cloneable {
		public ThirdErrorCode error;
		public String errdesc;
		public String userid;
		public String clientid;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * A presence-tracked act_type and act_value pair. AppGetDeviceStatus.values and
	 * DeviceStatus.values hold lists of these.
	 */
	public static final class AttributeValue implements Serializable, Cloneable {
	    private boolean has_act_type; protected int act_type; public int getAct_type() { return act_type; } public void setAct_type(int act_type) { this.act_type = act_type; has_act_type = true; }
	    private boolean has_act_value; protected int act_value; public int getAct_value() { return act_value; } public void setAct_value(int act_value) { this.act_value = act_value; has_act_value = true; }

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * One sensor's timed tasks. tasks is shared by clone, as are the SensorTimeTask objects in it.
	 */
	public static final class AppGetSensorTimeTask implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String sensor_id;
	    public ArrayList<SensorTimeTask> tasks;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * One timed task: the is_open_time flag, open_time text, a Periodic, a DayOfWeek list, an int
	 * action, and a time zone as a name plus a presence-tracked offset. per, days and the time
	 * zone fields are independent, and this class enforces no rule linking them.
	 */
	public static final class SensorTimeTask implements Serializable, Cloneable {
	    public String task_id;
	    private boolean has_is_open_time; protected boolean is_open_time; public boolean getIs_open_time() { return is_open_time; } public void setIs_open_time(boolean is_open_time) { this.is_open_time = is_open_time; has_is_open_time = true; }
	    public String open_time;
	    public Periodic per;
	    /**
	     * Holds enum constants, so DayOfWeek.fromInt results must be checked for null before
	     * adding. Otherwise the list keeps a null element that later loops must skip.
	     */
	    public ArrayList<DayOfWeek> days;
	    private boolean has_action; protected int action; public int getAction() { return action; } public void setAction(int action) { this.action = action; has_action = true; }
	    public String time_zone_name;
	    private boolean has_time_zone_offset; protected int time_zone_offset; public int getTime_zone_offset() { return time_zone_offset; } public void setTime_zone_offset(int time_zone_offset) { this.time_zone_offset = time_zone_offset; has_time_zone_offset = true; }

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Monthly consumption for one sensor: four presence-tracked ints for total and last
	 * consumption and duration, plus a per-month list. The weekly and daily classes below share
	 * these four ints and differ only in list type. Adding entry values into an int wraps past
	 * 2147483647, so a running sum is safer in a long.
	 */
	public static final class AppGetMonthlyElectricityConsum implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String sensor_id;
	    private boolean has_total_consum; protected int total_consum; public int getTotal_consum() { return total_consum; } public void setTotal_consum(int total_consum) { this.total_consum = total_consum; has_total_consum = true; }
	    private boolean has_total_duration; protected int total_duration; public int getTotal_duration() { return total_duration; } public void setTotal_duration(int total_duration) { this.total_duration = total_duration; has_total_duration = true; }
	    private boolean has_last_consum; protected int last_consum; public int getLast_consum() { return last_consum; } public void setLast_consum(int last_consum) { this.last_consum = last_consum; has_last_consum = true; }
	    private boolean has_last_duration; protected int last_duration; public int getLast_duration() { return last_duration; } public void setLast_duration(int last_duration) { this.last_duration = last_duration; has_last_duration = true; }
	    public ArrayList<MonthElectricityConsum> month_consum;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Same four totals as the monthly class, with week_consum of WeekElectricityConsum keyed by an
	 * int iweek instead of a date String.
	 */
	public static final class AppGetWeeklyElectricityConsum implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String sensor_id;
	    private boolean has_total_consum; protected int total_consum; public int getTotal_consum() { return total_consum; } public void setTotal_consum(int total_consum) { this.total_consum = total_consum; has_total_consum = true; }
	    private boolean has_total_duration; protected int total_duration; public int getTotal_duration() { return total_duration; } public void setTotal_duration(int total_duration) { this.total_duration = total_duration; has_total_duration = true; }
	    private boolean has_last_consum; protected int last_consum; public int getLast_consum() { return last_consum; } public void setLast_consum(int last_consum) { this.last_consum = last_consum; has_last_consum = true; }
	    private boolean has_last_duration; protected int last_duration; public int getLast_duration() { return last_duration; } public void setLast_duration(int last_duration) { this.last_duration = last_duration; has_last_duration = true; }
	    public ArrayList<WeekElectricityConsum> week_consum;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Same four totals as the monthly class, with day_consum of DayElectricityConsum keyed by a
	 * String date.
	 */
	public static final class AppGetDailyElectricityConsum implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String sensor_id;
	    private boolean has_total_consum; protected int total_consum; public int getTotal_consum() { return total_consum; } public void setTotal_consum(int total_consum) { this.total_consum = total_consum; has_total_consum = true; }
	    private boolean has_total_duration; protected int total_duration; public int getTotal_duration() { return total_duration; } public void setTotal_duration(int total_duration) { this.total_duration = total_duration; has_total_duration = true; }
	    private boolean has_last_consum; protected int last_consum; public int getLast_consum() { return last_consum; } public void setLast_consum(int last_consum) { this.last_consum = last_consum; has_last_consum = true; }
	    private boolean has_last_duration; protected int last_duration; public int getLast_duration() { return last_duration; } public void setLast_duration(int last_duration) { this.last_duration = last_duration; has_last_duration = true; }
	    public ArrayList<DayElectricityConsum> day_consum;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * One month's value keyed by a date String. The format is not parsed here, so sorting these by
	 * date compares text.
	 */
	public static final class MonthElectricityConsum implements Serializable, Cloneable {
	    public String date;
	    private boolean has_value; protected int value; public int getValue() { return value; } public void setValue(int value) { this.value = value; has_value = true; }

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * One week's value keyed by a presence-tracked int iweek. An unset iweek reads 0 like any
	 * other unset field.
	 */
	public static final class WeekElectricityConsum implements Serializable, Cloneable {
	    private boolean has_iweek; protected int iweek; public int getIweek() { return iweek; } public void setIweek(int iweek) { this.iweek = iweek; has_iweek = true; }
	    private boolean has_value; protected int value; public int getValue() { return value; } public void setValue(int value) { this.value = value; has_value = true; }

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * One day's value keyed by a date String, matching MonthElectricityConsum's shape.
	 */
	public static final class DayElectricityConsum implements Serializable, Cloneable {
	    public String date;
	    private boolean has_value; protected int value; public int getValue() { return value; } public void setValue(int value) { this.value = value; has_value = true; }

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Sets a countdown on one device addressed by ipc_id and sensor_id. times is a
	 * presence-tracked int whose unit is not stated here.
	 */
	public static final class AppSetPlugbaseSwitchCountdown implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String ipc_id;
	    public String sensor_id;
	    private boolean has_times; protected int times; public int getTimes() { return times; } public void setTimes(int times) { this.times = times; has_times = true; }

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Maps one presence-tracked key_number to a scene name. GetAlreadyStudyApplianceButton lists
	 * these per appliance.
	 */
	public static final class ApplianceScenceKeySceneInfo implements Serializable, Cloneable {
	    private boolean has_key_number; protected int key_number; public int getKey_number() { return key_number; } public void setKey_number(int key_number) { this.key_number = key_number; has_key_number = true; }
	    public String key_scence_name;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Lists the keys recorded for one home_appliance_id under an ipc_id. key_scences is shared by
	 * clone.
	 */
	public static final class GetAlreadyStudyApplianceButton implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String ipc_id;
	    public String home_appliance_id;
	    public ArrayList<ApplianceScenceKeySceneInfo> key_scences;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Adds one SensorChildEntity as an appliance under a sensor. home_appliance_id is a separate
	 * String, and the entity's own device_id is not copied into it here.
	 */
	public static final class AddHomeAppliance implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String ipc_id;
	    public String sensor_id;
	    public String serial_number;
	    public SensorChildEntity home_appliance;
	    public String home_appliance_id;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Lists appliances under one sensor as SensorChildEntity objects, the same type
	 * AddHomeAppliance sends.
	 */
	public static final class GetHomeAppliance implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String ipc_id;
	    public String sensor_id;
	    public String serial_number;
	    public ArrayList<SensorChildEntity> home_appliances;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * One failed item inside OpenScenceResponse: the id that failed, in producion_id, with its own
	 * ThirdErrorCode and description.
	 */
	public static final class OperationFailedInfo implements Serializable, Cloneable {
	    public String producion_id;
	    public ThirdErrorCode error;
	    public String errdesc;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Splits a scene run into succeeded ids and failed entries. error and the two lists are set
	 * independently, so a caller wanting per-item outcomes reads succeeded and failed rather than
	 * error alone.
	 */
	public static final class OpenScenceResponse implements Serializable, Cloneable {
	    public ThirdErrorCode error;
	    public String errdesc;
	    public ArrayList<String> succeed;
	    public ArrayList<OperationFailedInfo> failed;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * One recorded file: name, path and times as Strings, plus presence-tracked int size and type.
	 * file_size is an int, so sizes above 2147483647 cannot be held.
	 */
	public static final class IpcFile implements Serializable, Cloneable {
		public String file_name;
		public String file_path;
		public String file_begintime;
		public String file_endtime;
		public String file_I_begintime;
		private boolean has_file_size; protected int file_size; public int getFile_size() { return file_size; } public void setFile_size(int file_size) { this.file_size = file_size; has_file_size = true; }
		public String file_id;
		private boolean has_file_type; protected int file_type; public int getFile_type() { return file_type; } public void setFile_type(int file_type) { this.file_type = file_type; has_file_type = true; }
		
		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * ThirdErrorCode reply with a list of ServerChildDevInfo. info is a list despite its singular
	 * name.
	 */
	public static final class GetChildDevInfoResponse implements Serializable, Cloneable {
		public ThirdErrorCode error;
		public String errdesc;
		public ArrayList<ServerChildDevInfo> info;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * ThirdErrorCode reply carrying one userid String.
	 */
	public static final class GetUserIDResponse implements Serializable, Cloneable {
		public ThirdErrorCode error;
		public String errdesc;
		public String userid;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Camera settings snapshot: presence-tracked flags and ints, a function list, a byte[] ipcOsd
	 * and an EImageReverseType. ipcTfRecordForever is an int while IpcInfomation.tf_record_forever
	 * is a boolean, and ipcOsd is byte[] where IpcInfomation.ipc_osd is a String. Copying between
	 * the two classes needs a conversion for each.
	 */
	public static final class GetIPCRestoreSettings implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String ipc_id;
	    private boolean has_openMotionDetection; protected boolean openMotionDetection; public boolean getOpenMotionDetection() { return openMotionDetection; } public void setOpenMotionDetection(boolean openMotionDetection) { this.openMotionDetection = openMotionDetection; has_openMotionDetection = true; }
	    private boolean has_voicePromptActive; protected boolean voicePromptActive; public boolean getVoicePromptActive() { return voicePromptActive; } public void setVoicePromptActive(boolean voicePromptActive) { this.voicePromptActive = voicePromptActive; has_voicePromptActive = true; }
	    private boolean has_autoUpdate; protected boolean autoUpdate; public boolean getAutoUpdate() { return autoUpdate; } public void setAutoUpdate(boolean autoUpdate) { this.autoUpdate = autoUpdate; has_autoUpdate = true; }
	    private boolean has_ipcSeeflashing; protected boolean ipcSeeflashing; public boolean getIpcSeeflashing() { return ipcSeeflashing; } public void setIpcSeeflashing(boolean ipcSeeflashing) { this.ipcSeeflashing = ipcSeeflashing; has_ipcSeeflashing = true; }
	    public ArrayList<String> ipcFunctions;
	    public String ipcDeviceModel;
	    private boolean has_videoSwitchStatus; protected boolean videoSwitchStatus; public boolean getVideoSwitchStatus() { return videoSwitchStatus; } public void setVideoSwitchStatus(boolean videoSwitchStatus) { this.videoSwitchStatus = videoSwitchStatus; has_videoSwitchStatus = true; }
	    private boolean has_switchLevel; protected int switchLevel; public int getSwitchLevel() { return switchLevel; } public void setSwitchLevel(int switchLevel) { this.switchLevel = switchLevel; has_switchLevel = true; }
	    public String TimeZoneName;
	    /**
	     * TimeZoneOffset is presence-tracked, so an explicit offset of 0 and a missing one differ
	     * only in has_TimeZoneOffset. TimeZoneName is kept alongside it with no check that they
	     * agree.
	     */
	    private boolean has_TimeZoneOffset; protected int TimeZoneOffset; public int getTimeZoneOffset() { return TimeZoneOffset; } public void setTimeZoneOffset(int TimeZoneOffset) { this.TimeZoneOffset = TimeZoneOffset; has_TimeZoneOffset = true; }
	    private boolean has_delayDefenceTimes; protected int delayDefenceTimes; public int getDelayDefenceTimes() { return delayDefenceTimes; } public void setDelayDefenceTimes(int delayDefenceTimes) { this.delayDefenceTimes = delayDefenceTimes; has_delayDefenceTimes = true; }
	    private boolean has_ipcTfRecordForever; protected int ipcTfRecordForever; public int getIpcTfRecordForever() { return ipcTfRecordForever; } public void setIpcTfRecordForever(int ipcTfRecordForever) { this.ipcTfRecordForever = ipcTfRecordForever; has_ipcTfRecordForever = true; }
	    public byte[] ipcOsd;
	    public EImageReverseType reverseType;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * ThirdErrorCode reply with ServerScenceDeviceInfo entries in ScenceDeviceList.
	 */
	public static final class GetScenceDeviceResponse implements Serializable, Cloneable {
		public ThirdErrorCode error;
		public String errdesc;
		public ArrayList<ServerScenceDeviceInfo> ScenceDeviceList;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * ThirdErrorCode reply with rooms and scenes in two separate lists. Any link between them goes
	 * through the address_id each entry carries.
	 */
	public static final class GetUserScenceRoomResponse implements Serializable, Cloneable {
		public ThirdErrorCode error;
		public String errdesc;
		public ArrayList<ServerRoomInfo> RoomList;
		public ArrayList<ServerScenceInfo> ScenceList;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Root of a three-level tree: IpcList holds ServerIpcInfo, whose SensorList holds
	 * ServerSensorInfo, whose ChildDevList holds ServerChildDevInfo. clone copies only the outer
	 * list reference.
	 */
	public static final class GetUserDeviceResponse implements Serializable, Cloneable {
		public ThirdErrorCode error;
		public String errdesc;
		public ArrayList<ServerIpcInfo> IpcList;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * One sensor in the ServerIpcInfo tree: a presence-tracked int type and boolean status, text
	 * ids, and its child devices. sensor_production_id is a String here.
	 */
	public static final class ServerSensorInfo implements Serializable, Cloneable {
	    private boolean has_sensor_type; protected int sensor_type; public int getSensor_type() { return sensor_type; } public void setSensor_type(int sensor_type) { this.sensor_type = sensor_type; has_sensor_type = true; }
	    private boolean has_sensor_status; protected boolean sensor_status; public boolean getSensor_status() { return sensor_status; } public void setSensor_status(boolean sensor_status) { this.sensor_status = sensor_status; has_sensor_status = true; }
	    public String sensor_name;
	    public String sensor_id;
	    public String sensor_production_id;
	    public ArrayList<ServerChildDevInfo> ChildDevList;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * device_iid and device_did are Strings, while device_type, device_status_type and
	 * device_status are presence-tracked ints with no enum attached.
	 */
	public static final class ServerScenceDeviceInfo implements Serializable, Cloneable {
	    private boolean has_device_type; protected int device_type; public int getDevice_type() { return device_type; } public void setDevice_type(int device_type) { this.device_type = device_type; has_device_type = true; }
	    private boolean has_device_is_ipc; protected boolean device_is_ipc; public boolean getDevice_is_ipc() { return device_is_ipc; } public void setDevice_is_ipc(boolean device_is_ipc) { this.device_is_ipc = device_is_ipc; has_device_is_ipc = true; }
	    public String device_iid;
	    public String device_did;
	    public String device_name;
	    private boolean has_device_status_type; protected int device_status_type; public int getDevice_status_type() { return device_status_type; } public void setDevice_status_type(int device_status_type) { this.device_status_type = device_status_type; has_device_status_type = true; }
	    private boolean has_device_status; protected int device_status; public int getDevice_status() { return device_status; } public void setDevice_status(int device_status) { this.device_status = device_status; has_device_status = true; }

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Scene id, name and owning address_id as Strings.
	 */
	public static final class ServerScenceInfo implements Serializable, Cloneable {
	    public String scence_id;
	    public String scence_name;
	    public String address_id;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Room id, name and owning address_id as Strings, the same shape as ServerScenceInfo.
	 */
	public static final class ServerRoomInfo implements Serializable, Cloneable {
	    public String room_id;
	    public String room_name;
	    public String address_id;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * One camera in GetUserDeviceResponse: ids and model strings, a presence-tracked status and
	 * its sensors. Version text sits in ipc_versions, a String.
	 */
	public static final class ServerIpcInfo implements Serializable, Cloneable {
	    public String ipc_id;
	    public String ipc_name;
	    private boolean has_ipc_status; protected boolean ipc_status; public boolean getIpc_status() { return ipc_status; } public void setIpc_status(boolean ipc_status) { this.ipc_status = ipc_status; has_ipc_status = true; }
	    public String ipc_device_model;
	    public String ipc_production_id;
	    public String ipc_versions;
	    public ArrayList<ServerSensorInfo> SensorList;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Leaf of the ServerIpcInfo tree with presence-tracked type, sequence and value ints plus id,
	 * name and room id Strings.
	 */
	public static final class ServerChildDevInfo implements Serializable, Cloneable {
	    private boolean has_child_dev_type; protected int child_dev_type; public int getChild_dev_type() { return child_dev_type; } public void setChild_dev_type(int child_dev_type) { this.child_dev_type = child_dev_type; has_child_dev_type = true; }
	    private boolean has_child_dev_sequence; protected int child_dev_sequence; public int getChild_dev_sequence() { return child_dev_sequence; } public void setChild_dev_sequence(int child_dev_sequence) { this.child_dev_sequence = child_dev_sequence; has_child_dev_sequence = true; }
	    private boolean has_child_dev_value; protected int child_dev_value; public int getChild_dev_value() { return child_dev_value; } public void setChild_dev_value(int child_dev_value) { this.child_dev_value = child_dev_value; has_child_dev_value = true; }
	    public String child_dev_id;
	    public String child_dev_name;
	    public String child_dev_room_id;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Status of one device keyed by sensor_mac, with a presence-tracked status and AttributeValue
	 * pairs.
	 */
	public static final class DeviceStatus implements Serializable, Cloneable {
	    public String sensor_mac;
	    private boolean has_status; protected boolean status; public boolean getStatus() { return status; } public void setStatus(boolean status) { this.status = status; has_status = true; }
	    public ArrayList<AttributeValue> values;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Air readings for a camera between begin_time and end_time, both Strings. QualityLevel holds
	 * IpcSensorData, the same element type as GetIpcSensorValue.sensor_value.
	 */
	public static final class GetIpcAirQuality implements Serializable, Cloneable {
		public ErrorCode res;
	    public String ErrDesc;
	    public String home_id;
	    public String ipc_id;
	    public String begin_time;
	    public String end_time;
	    public ArrayList<IpcSensorData> QualityLevel;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Sensor readings over a time window. query_records is a presence-tracked int, and nothing
	 * here checks it against the size of sensor_value.
	 */
	public static final class GetIpcSensorValue implements Serializable, Cloneable {
		public ErrorCode res;
		public String ErrDesc;
		private boolean has_query_records; protected int query_records; public int getQuery_records() { return query_records; } public void setQuery_records(int query_records) { this.query_records = query_records; has_query_records = true; }
		public String sensor_id;
		public String ipc_id;
		public String begin_time;
		public String end_time;
		public ArrayList<IpcSensorData> sensor_value;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Latest readings per sensor in one home, as IpcSensorValue entries each holding PropertyValue
	 * pairs.
	 */
	public static final class GetHomeSensorLastValue implements Serializable, Cloneable {
		public ErrorCode res;
		public String ErrDesc;
		private boolean has_sensor_type; protected int sensor_type; public int getSensor_type() { return sensor_type; } public void setSensor_type(int sensor_type) { this.sensor_type = sensor_type; has_sensor_type = true; }
		public String home_id;
		public ArrayList<IpcSensorValue> sensor_value;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * One sensor's reading at a text timestamp, with its values as PropertyValue pairs.
	 */
	public static final class IpcSensorValue implements Serializable, Cloneable {
		private boolean has_sensor_type; protected int sensor_type; public int getSensor_type() { return sensor_type; } public void setSensor_type(int sensor_type) { this.sensor_type = sensor_type; has_sensor_type = true; }
		public String ipc_name;
		public String ipc_id;
		public String sensor_id;
		public String sensor_name;
		public String timestamp;
		public ArrayList<PropertyValue> values;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * A presence-tracked property_type and property_value pair, parallel in shape to
	 * AttributeValue.
	 */
	public static final class PropertyValue implements Serializable, Cloneable {
		private boolean has_property_type; protected int property_type; public int getProperty_type() { return property_type; } public void setProperty_type(int property_type) { this.property_type = property_type; has_property_type = true; }
		private boolean has_property_value; protected int property_value; public int getProperty_value() { return property_value; } public void setProperty_value(int property_value) { this.property_value = property_value; has_property_value = true; }

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * One reading: sensor_value and sensor_value1 are two presence-tracked ints with value_type
	 * beside them, and datatime is text. Which of the two values applies is not decided in this
	 * class.
	 */
	public static final class IpcSensorData implements Serializable, Cloneable {
	    private boolean has_sensor_type; protected int sensor_type; public int getSensor_type() { return sensor_type; } public void setSensor_type(int sensor_type) { this.sensor_type = sensor_type; has_sensor_type = true; }
	    private boolean has_sensor_value; protected int sensor_value; public int getSensor_value() { return sensor_value; } public void setSensor_value(int sensor_value) { this.sensor_value = sensor_value; has_sensor_value = true; }
	    private boolean has_sensor_value1; protected int sensor_value1; public int getSensor_value1() { return sensor_value1; } public void setSensor_value1(int sensor_value1) { this.sensor_value1 = sensor_value1; has_sensor_value1 = true; }
	    public String sensor_name;
	    public String ipc_name;
	    public String ipc_id;
	    public String datatime;
	    private boolean has_value_type; protected int value_type; public int getValue_type() { return value_type; } public void setValue_type(int value_type) { this.value_type = value_type; has_value_type = true; }

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Adds an address and returns its AddressInfo. UserAddHome below has an identical field set.
	 */
	public static final class UserAddAddress implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String name;
	    public String address_id;
	    public String address_mobile;
	    public String address_addr;
	    private boolean has_address_type; protected int address_type; public int getAddress_type() { return address_type; } public void setAddress_type(int address_type) { this.address_type = address_type; has_address_type = true; }
	    public AddressInfo address;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * The caller's addresses in three separate lists: my_address, invite_address and
	 * public_address. Nothing here merges or de-duplicates them.
	 */
	public static final class UserGetAddress implements Serializable, Cloneable {
		public ErrorCode res;
		public String ErrDesc;
		public String clientid;
		public String userid;
		public ArrayList<AddressInfo> my_address;
		public ArrayList<AddressInfo> invite_address;
		public ArrayList<AddressInfo> public_address;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * The cameras of one address, with the address_type as a presence-tracked int.
	 */
	public static final class UserGetAddressIpcs implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String address_id;
	    private boolean has_address_type; protected int address_type; public int getAddress_type() { return address_type; } public void setAddress_type(int address_type) { this.address_type = address_type; has_address_type = true; }
	    public ArrayList<IpcInfomation> address_ipcs;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * The sensors of one camera, as AppSensorInfo entries sharing byte[] names under clone.
	 */
	public static final class UserGetAddressIpcSensors implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String ipcid;
	    public ArrayList<AppSensorInfo> sensors;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Binding result with ipcs and reipcs as two separate IpcInfomation lists. Nothing here
	 * relates one list's entries to the other's.
	 */
	public static final class AddressBindIpcs implements Serializable, Cloneable {
		public ErrorCode res;
		public String ErrDesc;
		private boolean has_address_type; protected int address_type; public int getAddress_type() { return address_type; } public void setAddress_type(int address_type) { this.address_type = address_type; has_address_type = true; }
		public ArrayList<IpcInfomation> ipcs;
		public ArrayList<IpcInfomation> reipcs;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Arms or disarms an address, with safe_status and defense_delay presence-tracked and failed
	 * cameras in unsecess_ipcs. HomeSetAgainst has the same fields with home_id in place of
	 * address_id.
	 */
	public static final class AddressSetAgainst implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    private boolean has_safe_status; protected boolean safe_status; public boolean getSafe_status() { return safe_status; } public void setSafe_status(boolean safe_status) { this.safe_status = safe_status; has_safe_status = true; }
	    public String address_id;
	    private boolean has_address_type; protected int address_type; public int getAddress_type() { return address_type; } public void setAddress_type(int address_type) { this.address_type = address_type; has_address_type = true; }
	    private boolean has_defense_delay; protected int defense_delay; public int getDefense_delay() { return defense_delay; } public void setDefense_delay(int defense_delay) { this.defense_delay = defense_delay; has_defense_delay = true; }
	    public ArrayList<IpcInfomation> unsecess_ipcs;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * One recording: record_type is a String here, not a RecordPuspose. duration is a
	 * presence-tracked int while start_time and stop_time stay text, and nothing derives one from
	 * the others.
	 */
	public static final class RecordInfo implements Serializable, Cloneable {
	    public String record_id;
	    public String ipc_id;
	    public String record_type;
	    public String file_name;
	    public String address_id;
	    public String url_address;
	    public String start_time;
	    public String stop_time;
	    private boolean has_duration; protected int duration; public int getDuration() { return duration; } public void setDuration(int duration) { this.duration = duration; has_duration = true; }

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * A page of RecordInfo entries described by presence-tracked limit and offset. Nothing here
	 * checks records' size against limit.
	 */
	public static final class QueryRecord implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    private boolean has_limit; protected int limit; public int getLimit() { return limit; } public void setLimit(int limit) { this.limit = limit; has_limit = true; }
	    private boolean has_offset; protected int offset; public int getOffset() { return offset; } public void setOffset(int offset) { this.offset = offset; has_offset = true; }
	    public ArrayList<RecordInfo> records;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * A single presence-tracked push flag with the result pair.
	 */
	public static final class IsPush implements Serializable, Cloneable {
		public ErrorCode res;
		public String ErrDesc;
		private boolean has_ispush; protected boolean ispush; public boolean getIspush() { return ispush; } public void setIspush(boolean ispush) { this.ispush = ispush; has_ispush = true; }

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * An SMS request carrying mobile, area_code and template strings. sms_error is a String,
	 * unlike ForgetPwdNew.smserr, which is a MobErr.
	 */
	public static final class AppSendSms implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String mobile;
	    public String app_factory;
	    private boolean has_app_type; protected int app_type; public int getApp_type() { return app_type; } public void setApp_type(int app_type) { this.app_type = app_type; has_app_type = true; }
	    public String sms_error;
	    public String sms_template;
	    public String area_code;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * A registration request with mobile, email, pwd and authcode as Strings and app_type
	 * presence-tracked.
	 */
	public static final class UserRegisterNew implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String mobile;
	    public String email;
	    public String pwd;
	    public String app_factory;
	    public String authcode;
	    private boolean has_app_type; protected int app_type; public int getApp_type() { return app_type; } public void setApp_type(int app_type) { this.app_type = app_type; has_app_type = true; }

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Registration data with a userid returned in the same object. MutiUsersRegitser uses this
	 * class as its list element, so each entry has its own res and ErrDesc.
	 */
	public static final class UserRegister implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String mobile;
	    public String email;
	    public String pwd;
	    public String app_factory;
	    private boolean has_app_type; protected int app_type; public int getApp_type() { return app_type; } public void setApp_type(int app_type) { this.app_type = app_type; has_app_type = true; }
	    public String userid;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * smserr is a MobErr, so an unrecognised status passed through MobErr.fromInt leaves it null,
	 * the same as never set.
	 */
	public static final class ForgetPwdNew implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String mobile;
	    public String zone;
	    public String code;
	    public String newpwd;
	    public String appkey;
	    public MobErr smserr;
	    public String app_factory;
	    private boolean has_app_type; protected int app_type; public int getApp_type() { return app_type; } public void setApp_type(int app_type) { this.app_type = app_type; has_app_type = true; }

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Password change carrying old_pwd and new_pwd as Strings. Nothing here compares them or
	 * checks either for empty.
	 */
	public static final class UserChangePwd implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String clientid;
	    public String userid;
	    public String mobile;
	    public String email;
	    public String old_pwd;
	    public String new_pwd;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * An SMS code request. is_world is a presence-tracked flag beside area_code, and the two are
	 * not checked against each other.
	 */
	public static final class GetSmsAuthCode implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String mobile;
	    public String app_factory;
	    private boolean has_app_type; protected int app_type; public int getApp_type() { return app_type; } public void setApp_type(int app_type) { this.app_type = app_type; has_app_type = true; }
	    public String area_code;
	    private boolean has_is_world; protected boolean is_world; public boolean getIs_world() { return is_world; } public void setIs_world(boolean is_world) { this.is_world = is_world; has_is_world = true; }
	    public String sms_error;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Upgrade results split into ipc_vs_err and ipc_vs, both IpcInfomation lists shared by clone.
	 */
	public static final class AllIpcUpdate implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public ArrayList<IpcInfomation> ipc_vs_err;
	    public ArrayList<IpcInfomation> ipc_vs;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * A single ipc_vs list with the result pair.
	 */
	public static final class CheckAllIpcUpdate implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public ArrayList<IpcInfomation> ipc_vs;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Upgrade check for one camera with version numbers as Strings. compareTo on these orders
	 * "1.10" before "1.9", because '1' sorts below '9' at the third character. Ordering versions
	 * needs a part-by-part numeric comparison.
	 */
	public static final class CheckIpcUpdate implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String ipc_id;
	    private boolean has_isNeedUpdate; protected boolean isNeedUpdate; public boolean getIsNeedUpdate() { return isNeedUpdate; } public void setIsNeedUpdate(boolean isNeedUpdate) { this.isNeedUpdate = isNeedUpdate; has_isNeedUpdate = true; }
	    public String updateInfo;
	    public String updateUrl;
	    public String oldVersionNumber;
	    public String newVersionNumber;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Download request and reply for one camera file, returning an RTSP URL and a time stamp as
	 * Strings.
	 */
	public static final class appDownloadIpcFile implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String ipc_uuid;
	    public String file_id;
	    public String rtsp_url;
	    public String time_stamp;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * has_record_days is a list of day Strings, not a presence flag, despite sharing the has_
	 * prefix used for flags elsewhere.
	 */
	public static final class appGetIpcFileMonthInfo implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String ipc_uuid;
	    public ArrayList<String> get_month;
	    public ArrayList<String> has_record_days;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * A page of IpcFile entries for one day, with limit, offset and allnum presence-tracked.
	 */
	public static final class appGetIpcFileInfo implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String ipc_uuid;
	    public String get_day;
		private boolean has_limit; protected int limit; public int getLimit() { return limit; } public void setLimit(int limit) { this.limit = limit; has_limit = true; }
		private boolean has_offset; protected int offset; public int getOffset() { return offset; } public void setOffset(int offset) { this.offset = offset; has_offset = true; }
		private boolean has_allnum; protected int allnum; public int getAllnum() { return allnum; } public void setAllnum(int allnum) { this.allnum = allnum; has_allnum = true; }
	    public ArrayList<IpcFile> ipcfiles;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Wraps one AlarmEventinfo, shared by clone, with the alarm_id it was looked up by.
	 */
	public static final class getAlarmInfo implements Serializable, Cloneable {
		public ErrorCode res;
		public String ErrDesc;
		public String alarm_id;
		public AlarmEventinfo Alarminfo;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Existence check for a mobile number. isExists and app_type are presence-tracked, so an unset
	 * isExists reads false like a real negative.
	 */
	public static final class MobileExists implements Serializable, Cloneable {
		public ErrorCode res;
		public String ErrDesc;
		public String mobile;
		private boolean has_isExists; protected boolean isExists; public boolean getIsExists() { return isExists; } public void setIsExists(boolean isExists) { this.isExists = isExists; has_isExists = true; }
		private boolean has_app_type; protected int app_type; public int getApp_type() { return app_type; } public void setApp_type(int app_type) { this.app_type = app_type; has_app_type = true; }
		public String app_factory;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Online state of one camera. production_id is a String here, while DeviceControl,
	 * IPCOpenScence and others hold production_id as an int.
	 */
	public static final class IpcOnlineStatus implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String ipc_uuid;
	    public String ipc_name;
	    public String production_id;
	    private boolean has_isOnline; protected boolean isOnline; public boolean getIsOnline() { return isOnline; } public void setIsOnline(boolean isOnline) { this.isOnline = isOnline; has_isOnline = true; }

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Online refresh for a camera named by factory and production id Strings, with a
	 * presence-tracked isOnline.
	 */
	public static final class refreshIpcIsOnline implements Serializable, Cloneable {
		public ErrorCode res;
		public String ErrDesc;
		public String ipc_factory;
		public String ipc_productionid;
		private boolean has_isOnline; protected boolean isOnline; public boolean getIsOnline() { return isOnline; } public void setIsOnline(boolean isOnline) { this.isOnline = isOnline; has_isOnline = true; }

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Online state of one sensor by uuid and name, with a presence-tracked isOnline.
	 */
	public static final class SensorOnlineStatus implements Serializable, Cloneable {
		public ErrorCode res;
		public String ErrDesc;
		public String sensor_uuid;
		public String sensor_name;
		private boolean has_isOnline; protected boolean isOnline; public boolean getIsOnline() { return isOnline; } public void setIsOnline(boolean isOnline) { this.isOnline = isOnline; has_isOnline = true; }

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Same fields as UserAddAddress, so the two can be copied field by field without conversion.
	 */
	public static final class UserAddHome implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String name;
	    public String address_id;
	    public String address_mobile;
	    public String address_addr;
	    private boolean has_address_type; protected int address_type; public int getAddress_type() { return address_type; } public void setAddress_type(int address_type) { this.address_type = address_type; has_address_type = true; }
	    public AddressInfo address;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * All sensors of one home_id as AppSensorInfo entries.
	 */
	public static final class GetHomeAllSensor implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String home_id;
	    public ArrayList<AppSensorInfo> sensors;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Same field set as AddressSetAgainst with home_id instead of address_id.
	 */
	public static final class HomeSetAgainst implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    private boolean has_safe_status; protected boolean safe_status; public boolean getSafe_status() { return safe_status; } public void setSafe_status(boolean safe_status) { this.safe_status = safe_status; has_safe_status = true; }
	    public String home_id;
	    private boolean has_address_type; protected int address_type; public int getAddress_type() { return address_type; } public void setAddress_type(int address_type) { this.address_type = address_type; has_address_type = true; }
	    private boolean has_defense_delay; protected int defense_delay; public int getDefense_delay() { return defense_delay; } public void setDefense_delay(int defense_delay) { this.defense_delay = defense_delay; has_defense_delay = true; }
	    public ArrayList<IpcInfomation> unsecess_ipcs;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Binds one IpcInfomation to a room, held by reference and shared by clone.
	 */
	public static final class HomeBindIpc implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String roomid;
	    public IpcInfomation homeipc;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Binds one AppSensorInfo under a camera and room. HomeReSetSensors has identical fields.
	 */
	public static final class HomeBindSensors implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String roomid;
	    public String ipc_id;
	    public AppSensorInfo sensor;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Same fields as HomeBindSensors.
	 */
	public static final class HomeReSetSensors implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String roomid;
	    public String ipc_id;
	    public AppSensorInfo sensor;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * All rooms as RoomEntity entries, each holding its own device list. GetAllRoom_01 adds an
	 * address_id.
	 */
	public static final class GetAllRoom implements Serializable, Cloneable {
		public ErrorCode res;
		public String ErrDesc;
		public ArrayList<RoomEntity> allrooms;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Edits one RoomEntity held by reference.
	 */
	public static final class EditRoom implements Serializable, Cloneable {
		public ErrorCode res;
		public String ErrDesc;
		public RoomEntity myroom;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Devices of one room, returned inside roominfo. roomid is kept separately and not checked
	 * against roominfo.roomid.
	 */
	public static final class GetRoomDevice implements Serializable, Cloneable {
		public ErrorCode res;
		public String ErrDesc;
		public String roomid;
		public RoomEntity roominfo;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Rename of one device by id.
	 */
	public static final class EditDeviceName implements Serializable, Cloneable {
		public ErrorCode res;
		public String ErrDesc;
		public String device_id;
		public String device_name;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * All scenes as ScenceEntity entries. GetAllScence_01 adds an address_id.
	 */
	public static final class GetAllScence implements Serializable, Cloneable {
		public ErrorCode res;
		public String ErrDesc;
		public ArrayList<ScenceEntity> allscence;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Device states in one room as DeviceEntity entries.
	 */
	public static final class RoomDeviceStatus implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String roomid;
	    public ArrayList<DeviceEntity> device;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Device states for one home_id as DeviceEntity entries.
	 */
	public static final class HomeDeviceStatus implements Serializable, Cloneable {
		public ErrorCode res;
		public String ErrDesc;
		public ArrayList<DeviceEntity> device;
		public String home_id;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Action outcome with device and failed_device as two separate lists. Nothing here checks that
	 * an entry appears in only one of them.
	 */
	public static final class DeviceAction implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public ArrayList<DeviceEntity> device;
	    public ArrayList<DeviceEntity> failed_device;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * The devices of one scene as DeviceEntity entries.
	 */
	public static final class GetScenceInfo implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String scence_id;
	    public ArrayList<DeviceEntity> scence_device;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * One scene: ids and names, presence-tracked type, value and code ints, a schedule flag and
	 * time, tasks, cameras and linkage entries. clone shares the task, ipc_infos and
	 * ipc_linkagescences lists with the original.
	 */
	public static final class ScenceEntity implements Serializable, Cloneable {
	    public String scence_id;
	    public String address_id;
	    public String scence_userid;
	    public String scence_name;
	    private boolean has_scence_type; protected int scence_type; public int getScence_type() { return scence_type; } public void setScence_type(int scence_type) { this.scence_type = scence_type; has_scence_type = true; }
	    public String scence_info;
	    private boolean has_scence_value; protected int scence_value; public int getScence_value() { return scence_value; } public void setScence_value(int scence_value) { this.scence_value = scence_value; has_scence_value = true; }
	    private boolean has_scence_code; protected int scence_code; public int getScence_code() { return scence_code; } public void setScence_code(int scence_code) { this.scence_code = scence_code; has_scence_code = true; }
	    public ArrayList<ScenceTask> task;
	    private boolean has_is_open_time; protected boolean is_open_time; public boolean getIs_open_time() { return is_open_time; } public void setIs_open_time(boolean is_open_time) { this.is_open_time = is_open_time; has_is_open_time = true; }
	    public String open_time;
	    public ArrayList<IpcInfomation> ipc_infos;
	    public ArrayList<LinkageScenceAlarm> ipc_linkagescences;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * One room with a presence-tracked roomtype and its devices in alldevice. RoomEntity appears
	 * in GetAllRoom, EditRoom and GetRoomDevice.
	 */
	public static final class RoomEntity implements Serializable, Cloneable {
	    public String roomid;
	    public String address_id;
	    private boolean has_roomtype; protected int roomtype; public int getRoomtype() { return roomtype; } public void setRoomtype(int roomtype) { this.roomtype = roomtype; has_roomtype = true; }
	    public String roomname;
	    public String picurl;
	    public ArrayList<DeviceEntity> alldevice;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * One device: presence-tracked type, status, status type and countdown ints, an isipc flag
	 * beside ipc_id, ipc_production_id and sensor_mac, and child entries in Device_child.
	 */
	public static final class DeviceEntity implements Serializable, Cloneable {
		public String device_id;
		private boolean has_device_type; protected int device_type; public int getDevice_type() { return device_type; } public void setDevice_type(int device_type) { this.device_type = device_type; has_device_type = true; }
		public String device_name;
		private boolean has_device_status; protected int device_status; public int getDevice_status() { return device_status; } public void setDevice_status(int device_status) { this.device_status = device_status; has_device_status = true; }
		public ArrayList<SensorChildEntity> Device_child;
		private boolean has_isipc; protected boolean isipc; public boolean getIsipc() { return isipc; } public void setIsipc(boolean isipc) { this.isipc = isipc; has_isipc = true; }
		public String ipc_id;
		public String ipc_production_id;
		public String sensor_mac;
		private boolean has_device_status_type; protected int device_status_type; public int getDevice_status_type() { return device_status_type; } public void setDevice_status_type(int device_status_type) { this.device_status_type = device_status_type; has_device_status_type = true; }
		private boolean has_countdown_duration; protected int countdown_duration; public int getCountdown_duration() { return countdown_duration; } public void setCountdown_duration(int countdown_duration) { this.countdown_duration = countdown_duration; has_countdown_duration = true; }
		public String countdown_start_time;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * One child device with presence-tracked device_type, device_num, device_value and
	 * is_equipment_display ints. sensor_type is an ESensorType while device_type is an int, so the
	 * two may need a fromInt or value() to compare.
	 */
	public static final class SensorChildEntity implements Serializable, Cloneable {
	    public String device_id;
	    public String device_name;
	    public String sensor_mac;
	    private boolean has_device_type; protected int device_type; public int getDevice_type() { return device_type; } public void setDevice_type(int device_type) { this.device_type = device_type; has_device_type = true; }
	    private boolean has_device_num; protected int device_num; public int getDevice_num() { return device_num; } public void setDevice_num(int device_num) { this.device_num = device_num; has_device_num = true; }
	    private boolean has_device_value; protected int device_value; public int getDevice_value() { return device_value; } public void setDevice_value(int device_value) { this.device_value = device_value; has_device_value = true; }
	    public ESensorType sensor_type;
	    private boolean has_is_equipment_display; protected int is_equipment_display; public int getIs_equipment_display() { return is_equipment_display; } public void setIs_equipment_display(int is_equipment_display) { this.is_equipment_display = is_equipment_display; has_is_equipment_display = true; }
	    public String roomid;
	    public String Scence_id;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Schedule fields of SensorTimeTask without action.
	 */
	public static final class ScenceTask implements Serializable, Cloneable {
	    public String task_id;
	    private boolean has_is_open_time; protected boolean is_open_time; public boolean getIs_open_time() { return is_open_time; } public void setIs_open_time(boolean is_open_time) { this.is_open_time = is_open_time; has_is_open_time = true; }
	    public String open_time;
	    public Periodic per;
	    public ArrayList<DayOfWeek> days;
	    public String time_zone_name;
	    private boolean has_time_zone_offset; protected int time_zone_offset; public int getTime_zone_offset() { return time_zone_offset; } public void setTime_zone_offset(int time_zone_offset) { this.time_zone_offset = time_zone_offset; has_time_zone_offset = true; }

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Links a device to a scene with presence-tracked status, type and control_code ints and an
	 * isipc flag.
	 */
	public static final class ScenceDeviceEntity implements Serializable, Cloneable {
	    public String scence_id;
	    public String device_id;
	    public String ipc_id;
	    private boolean has_scence_status; protected int scence_status; public int getScence_status() { return scence_status; } public void setScence_status(int scence_status) { this.scence_status = scence_status; has_scence_status = true; }
	    private boolean has_isipc; protected boolean isipc; public boolean getIsipc() { return isipc; } public void setIsipc(boolean isipc) { this.isipc = isipc; has_isipc = true; }
	    private boolean has_scence_status_type; protected int scence_status_type; public int getScence_status_type() { return scence_status_type; } public void setScence_status_type(int scence_status_type) { this.scence_status_type = scence_status_type; has_scence_status_type = true; }
		private boolean has_control_code; protected int control_code; public int getControl_code() { return control_code; } public void setControl_code(int control_code) { this.control_code = control_code; has_control_code = true; }

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Creates a scene from one ScenceEntity. AddScence_01 has the same fields plus address_id.
	 */
	public static final class AddScence implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String clientid;
	    public String userid;
	    public ScenceEntity myscence;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * GetAllScence's fields plus the address_id the scenes belong to.
	 */
	public static final class GetAllScence_01 implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String address_id;
	    public ArrayList<ScenceEntity> allscence;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * AddScence's fields plus address_id.
	 */
	public static final class AddScence_01 implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String clientid;
	    public String userid;
	    public ScenceEntity myscence;
	    public String address_id;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * GetAllRoom's fields plus address_id.
	 */
	public static final class GetAllRoom_01 implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String address_id;
	    public ArrayList<RoomEntity> allrooms;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * One device action inside a scene. ipc_production_id is a presence-tracked int here, unlike
	 * the String ipc_production_id in ServerIpcInfo and DeviceEntity.
	 */
	public static final class IpcScenceInfomation implements Serializable, Cloneable {
	    public String scence_uuid;
	    public String scence_name;
	    public String sensor_id;
	    public String device_name;
	    private boolean has_ipc_production_id; protected int ipc_production_id; public int getIpc_production_id() { return ipc_production_id; } public void setIpc_production_id(int ipc_production_id) { this.ipc_production_id = ipc_production_id; has_ipc_production_id = true; }
	    private boolean has_is_ipc; protected boolean is_ipc; public boolean getIs_ipc() { return is_ipc; } public void setIs_ipc(boolean is_ipc) { this.is_ipc = is_ipc; has_is_ipc = true; }
	    private boolean has_act_type; protected int act_type; public int getAct_type() { return act_type; } public void setAct_type(int act_type) { this.act_type = act_type; has_act_type = true; }
	    private boolean has_act_value; protected int act_value; public int getAct_value() { return act_value; } public void setAct_value(int act_value) { this.act_value = act_value; has_act_value = true; }

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Scene run request or reply with presence-tracked req_seq and production_id. Failed device
	 * actions are listed in ipc_failscences.
	 */
	public static final class IPCOpenScence implements Serializable, Cloneable {
	    private boolean has_req_seq; protected int req_seq; public int getReq_seq() { return req_seq; } public void setReq_seq(int req_seq) { this.req_seq = req_seq; has_req_seq = true; }
	    private boolean has_production_id; protected int production_id; public int getProduction_id() { return production_id; } public void setProduction_id(int production_id) { this.production_id = production_id; has_production_id = true; }
	    public ErrorCode err_resp;
	    public String err_desc;
	    public String userid;
	    public String scence_uuid;
	    public ArrayList<IpcScenceInfomation> ipc_failscences;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * A scene linkage entry with run times as Strings and a presence-tracked runstatus. It is held
	 * both in ScenceEntity.ipc_linkagescences and GetLinkageScenceAlarm.ipc_linkagescences.
	 */
	public static final class LinkageScenceAlarm implements Serializable, Cloneable {
	    private boolean has_req_seq; protected int req_seq; public int getReq_seq() { return req_seq; } public void setReq_seq(int req_seq) { this.req_seq = req_seq; has_req_seq = true; }
	    private boolean has_production_id; protected int production_id; public int getProduction_id() { return production_id; } public void setProduction_id(int production_id) { this.production_id = production_id; has_production_id = true; }
	    public ErrorCode err_resp;
	    public String err_desc;
	    public String ipc_uuid;
	    public String ipc_factory;
	    public String scence_uuid;
	    public String sensor_id;
	    private boolean has_runstatus; protected boolean runstatus; public boolean getRunstatus() { return runstatus; } public void setRunstatus(boolean runstatus) { this.runstatus = runstatus; has_runstatus = true; }
	    public String startruntimer;
	    public String stopruntimer;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * The linkage entries of one scene, shared by clone.
	 */
	public static final class GetLinkageScenceAlarm implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String scence_id;
	    public ArrayList<LinkageScenceAlarm> ipc_linkagescences;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Links a lock entry to a scene. open_type and isLinkageScene are presence-tracked, and the
	 * run times are Strings.
	 */
	public static final class FingerPrintScence implements Serializable, Cloneable {
	    public String ipc_id;
	    public String sensor_mac;
	    public String FingerPrintID;
	    public String FingerPrintName;
	    public String FingerPrintName1;
	    public String scence_id;
	    public String scence_name;
	    private boolean has_open_type; protected int open_type; public int getOpen_type() { return open_type; } public void setOpen_type(int open_type) { this.open_type = open_type; has_open_type = true; }
	    private boolean has_isLinkageScene; protected boolean isLinkageScene; public boolean getIsLinkageScene() { return isLinkageScene; } public void setIsLinkageScene(boolean isLinkageScene) { this.isLinkageScene = isLinkageScene; has_isLinkageScene = true; }
	    public String startruntimer;
	    public String stopruntimer;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Lock entries for one sensor_mac in FPScences.
	 */
	public static final class GetLockFingerPrint implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String sensor_mac;
	    public ArrayList<FingerPrintScence> FPScences;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * x and y are presence-tracked ints, so a move to (0, 0) set through setX and setY differs
	 * from a missing position only in has_x and has_y. No range is checked here.
	 */
	public static final class MoveToPosition implements Serializable, Cloneable {
	    private boolean has_x; protected int x; public int getX() { return x; } public void setX(int x) { this.x = x; has_x = true; }
	    private boolean has_y; protected int y; public int getY() { return y; } public void setY(int y) { this.y = y; has_y = true; }

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * PTZ move request holding one MoveToPosition. A clone shares that object, so
	 * copy.move_to_position.setX(5) also moves the original's target.
	 */
	public static final class IpcControlPTZ implements Serializable, Cloneable {
	    private boolean has_req_seq; protected int req_seq; public int getReq_seq() { return req_seq; } public void setReq_seq(int req_seq) { this.req_seq = req_seq; has_req_seq = true; }
	    private boolean has_production_id; protected int production_id; public int getProduction_id() { return production_id; } public void setProduction_id(int production_id) { this.production_id = production_id; has_production_id = true; }
	    public ErrorCode err_resp;
	    public String err_desc;
	    public MoveToPosition move_to_position;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Preset recall with a presence-tracked preset_number beside the sequence and device ids.
	 */
	public static final class IpcGotoPreset implements Serializable, Cloneable {
	    private boolean has_req_seq; protected int req_seq; public int getReq_seq() { return req_seq; } public void setReq_seq(int req_seq) { this.req_seq = req_seq; has_req_seq = true; }
	    private boolean has_production_id; protected int production_id; public int getProduction_id() { return production_id; } public void setProduction_id(int production_id) { this.production_id = production_id; has_production_id = true; }
	    public ErrorCode err_resp;
	    public String err_desc;
	    private boolean has_preset_number; protected int preset_number; public int getPreset_number() { return preset_number; } public void setPreset_number(int preset_number) { this.preset_number = preset_number; has_preset_number = true; }

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Presses one key on an appliance, carrying both the res/ErrDesc pair and presence-tracked
	 * req_seq and production_id.
	 */
	public static final class IpcControlApplianceKeyButton implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    private boolean has_req_seq; protected int req_seq; public int getReq_seq() { return req_seq; } public void setReq_seq(int req_seq) { this.req_seq = req_seq; has_req_seq = true; }
	    private boolean has_production_id; protected int production_id; public int getProduction_id() { return production_id; } public void setProduction_id(int production_id) { this.production_id = production_id; has_production_id = true; }
	    public String serial_number;
	    private boolean has_device_num; protected int device_num; public int getDevice_num() { return device_num; } public void setDevice_num(int device_num) { this.device_num = device_num; has_device_num = true; }
	    private boolean has_key_number; protected int key_number; public int getKey_number() { return key_number; } public void setKey_number(int key_number) { this.key_number = key_number; has_key_number = true; }

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Login request and reply. Beside credentials it returns account, time-zone and broker fields
	 * and pull URLs as Strings, plus ostype and language enums. Unlike UserLogin it adds
	 * child-account, rights, profile-picture and refusal-time fields. broker_port is a String here
	 * while IpcInfomation.broker_port is an int.
	 */
	public static final class HomeUserLogin implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String mobile;
	    public String pwd;
	    public String userid;
	    public String clientid;
	    public String device_id;
	    private boolean has_is_push; protected boolean is_push; public boolean getIs_push() { return is_push; } public void setIs_push(boolean is_push) { this.is_push = is_push; has_is_push = true; }
	    public String app_factory;
	    public String username;
	    public String user_picurl;
	    private boolean has_app_type; protected int app_type; public int getApp_type() { return app_type; } public void setApp_type(int app_type) { this.app_type = app_type; has_app_type = true; }
	    /**
	     * lang_type is a raw int and language a LangType. Keeping them consistent is left to the
	     * caller, e.g. setLang_type(language.value()).
	     */
	    private boolean has_lang_type; protected int lang_type; public int getLang_type() { return lang_type; } public void setLang_type(int lang_type) { this.lang_type = lang_type; has_lang_type = true; }
	    public String email;
	    private boolean has_app_area_type; protected int app_area_type; public int getApp_area_type() { return app_area_type; } public void setApp_area_type(int app_area_type) { this.app_area_type = app_area_type; has_app_area_type = true; }
	    private boolean has_isChildAccount; protected int isChildAccount; public int getIsChildAccount() { return isChildAccount; } public void setIsChildAccount(int isChildAccount) { this.isChildAccount = isChildAccount; has_isChildAccount = true; }
	    public String main_userid;
	    public String main_usermobile;
	    private boolean has_time_zone_offset; protected int time_zone_offset; public int getTime_zone_offset() { return time_zone_offset; } public void setTime_zone_offset(int time_zone_offset) { this.time_zone_offset = time_zone_offset; has_time_zone_offset = true; }
	    public String time_zone;
	    private boolean has_rights; protected int rights; public int getRights() { return rights; } public void setRights(int rights) { this.rights = rights; has_rights = true; }
	    public String user_addr;
	    public String broker_ip;
	    public String broker_port;
	    public String broker_queuename;
	    public String broker_connection_options;
	    public String pull_url;
	    public String pull_url_safe;
	    public String pull_url2;
	    public TerminalOSType ostype;
		public LangType language;
		public String upload_picurl;
		public String login_refuse_time;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Profile edit for one user with name, picture URL and address as Strings.
	 */
	public static final class EditHomeUserInfo implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String userid;
	    public String clientid;
	    public String user_name;
	    public String user_picurl;
	    public String user_addr;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * A page of DeviceEventinfo entries with presence-tracked limit and offset.
	 * ReDeviceEventlist_02 adds sensor_id and address_id filters.
	 */
	public static final class ReDeviceEventlist implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public ArrayList<DeviceEventinfo> DeviceEvents;
	    private boolean has_limit; protected int limit; public int getLimit() { return limit; } public void setLimit(int limit) { this.limit = limit; has_limit = true; }
	    private boolean has_offset; protected int offset; public int getOffset() { return offset; } public void setOffset(int offset) { this.offset = offset; has_offset = true; }

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Status of one clothesline device, using the err_resp and err_desc result names.
	 */
	public static final class AppGetClotheslineStatus implements Serializable, Cloneable {
	    public ErrorCode err_resp;
	    public String err_desc;
	    public String ipc_uuid;
	    public String sensor_mac;
	    public ArrayList<ClotheslineStatusInfo> StatusInfos;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}
	
	/**
	 * act_value is a presence-tracked int and act_value_str a String beside it. Nothing here
	 * derives one from the other. Type is an ESensorType.
	 */
	public static final class ClotheslineStatusInfo implements Serializable, Cloneable {
	    private boolean has_act_type; protected int act_type; public int getAct_type() { return act_type; } public void setAct_type(int act_type) { this.act_type = act_type; has_act_type = true; }
	    private boolean has_act_value; protected int act_value; public int getAct_value() { return act_value; } public void setAct_value(int act_value) { this.act_value = act_value; has_act_value = true; }
	    public String act_value_str;
	    public ESensorType Type;
	    public String production_mac;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}
	
	/**
	 * ReDeviceEventlist's fields plus sensor_id and address_id.
	 */
	public static final class ReDeviceEventlist_02 implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public ArrayList<DeviceEventinfo> DeviceEvents;
	    private boolean has_limit; protected int limit; public int getLimit() { return limit; } public void setLimit(int limit) { this.limit = limit; has_limit = true; }
	    private boolean has_offset; protected int offset; public int getOffset() { return offset; } public void setOffset(int offset) { this.offset = offset; has_offset = true; }
	    public String sensor_id;
	    public String address_id;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * One device event with EventType as an EAlarmType and SensorType as an ESensorType, both null
	 * until assigned.
	 */
	public static final class DeviceEventinfo implements Serializable, Cloneable {
	    public String eventid;
	    public EAlarmType EventType;
	    private boolean has_isdeal; protected boolean isdeal; public boolean getIsdeal() { return isdeal; } public void setIsdeal(boolean isdeal) { this.isdeal = isdeal; has_isdeal = true; }
	    public String fingerprint_name;
	    public String sensor_name;
	    public String ipc_name;
	    public String ipc_id;
	    public String event_time;
	    public String sensor_id;
	    public ESensorType SensorType;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * A page of ServiceEventinfo entries with presence-tracked limit and offset.
	 */
	public static final class ReServiceEventlist implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public ArrayList<ServiceEventinfo> ServiceEvents;
	    private boolean has_limit; protected int limit; public int getLimit() { return limit; } public void setLimit(int limit) { this.limit = limit; has_limit = true; }
	    private boolean has_offset; protected int offset; public int getOffset() { return offset; } public void setOffset(int offset) { this.offset = offset; has_offset = true; }

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * EventType is a String here, unlike the EAlarmType EventType in DeviceEventinfo.
	 */
	public static final class ServiceEventinfo implements Serializable, Cloneable {
	    public String eventid;
	    public String event_content;
	    public String EventType;
	    private boolean has_isdeal; protected boolean isdeal; public boolean getIsdeal() { return isdeal; } public void setIsdeal(boolean isdeal) { this.isdeal = isdeal; has_isdeal = true; }
	    public String event_time;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * A page of alarm events filtered by presence-tracked selAlarmtype and listType ints and a
	 * text time range. ReAlarmEventList_02 adds address_id.
	 */
	public static final class ReAlarmEventList implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public ArrayList<AlarmEventinfo> AlarmEvents;
	    private boolean has_limit; protected int limit; public int getLimit() { return limit; } public void setLimit(int limit) { this.limit = limit; has_limit = true; }
	    private boolean has_offset; protected int offset; public int getOffset() { return offset; } public void setOffset(int offset) { this.offset = offset; has_offset = true; }
	    private boolean has_selAlarmtype; protected int selAlarmtype; public int getSelAlarmtype() { return selAlarmtype; } public void setSelAlarmtype(int selAlarmtype) { this.selAlarmtype = selAlarmtype; has_selAlarmtype = true; }
	    public String begintime;
	    public String endtime;
	    private boolean has_listType; protected int listType; public int getListType() { return listType; } public void setListType(int listType) { this.listType = listType; has_listType = true; }

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * ReAlarmEventList's fields plus address_id.
	 */
	public static final class ReAlarmEventList_02 implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public ArrayList<AlarmEventinfo> AlarmEvents;
	    private boolean has_limit; protected int limit; public int getLimit() { return limit; } public void setLimit(int limit) { this.limit = limit; has_limit = true; }
	    private boolean has_offset; protected int offset; public int getOffset() { return offset; } public void setOffset(int offset) { this.offset = offset; has_offset = true; }
	    private boolean has_selAlarmtype; protected int selAlarmtype; public int getSelAlarmtype() { return selAlarmtype; } public void setSelAlarmtype(int selAlarmtype) { this.selAlarmtype = selAlarmtype; has_selAlarmtype = true; }
	    public String begintime;
	    public String endtime;
	    private boolean has_listType; protected int listType; public int getListType() { return listType; } public void setListType(int listType) { this.listType = listType; has_listType = true; }
	    public String address_id;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * One alarm event with both an int alarm_type and an EAlarmType Alarmtype, which nothing here
	 * keeps in agreement.
	 */
	public static final class AlarmEventinfo implements Serializable, Cloneable {
	    public String alarmid;
	    public String eventid;
	    private boolean has_isdeal; protected boolean isdeal; public boolean getIsdeal() { return isdeal; } public void setIsdeal(boolean isdeal) { this.isdeal = isdeal; has_isdeal = true; }
	    public String alarm_time;
	    public String alarm_addrid;
		private boolean has_alarm_type; protected int alarm_type; public int getAlarm_type() { return alarm_type; } public void setAlarm_type(int alarm_type) { this.alarm_type = alarm_type; has_alarm_type = true; }
		/**
		 * hasrecord is an int with its own has_hasrecord flag. The flag records whether hasrecord
		 * was set, not whether a recording exists.
		 */
		private boolean has_hasrecord; protected int hasrecord; public int getHasrecord() { return hasrecord; } public void setHasrecord(int hasrecord) { this.hasrecord = hasrecord; has_hasrecord = true; }
		public String PictureUrl;
		public String VideoUrl;
	    public String sensor_name;
	    public String ipc_name;
	    public String ipc_id;
	    public EAlarmType Alarmtype;
	    public ESensorType sensor_type;
	    public String fingerprint_name;
	    public String video_download_url;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Requests images for the ids in ipc_ids and returns cameras in Ipcs. Nothing here pairs the
	 * two lists by index.
	 */
	public static final class GetIpcImg implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public ArrayList<String> ipc_ids;
	    public ArrayList<IpcInfomation> Ipcs;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * A page of IpcSensorLog entries for one address_id.
	 */
	public static final class AppGetIpcSensorLog implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String address_id;
	    public ArrayList<IpcSensorLog> ipc_sensor_log;
	    private boolean has_limit; protected int limit; public int getLimit() { return limit; } public void setLimit(int limit) { this.limit = limit; has_limit = true; }
	    private boolean has_offset; protected int offset; public int getOffset() { return offset; } public void setOffset(int offset) { this.offset = offset; has_offset = true; }

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * One operation log entry with presence-tracked operating_mode and sensor_type ints and text
	 * ids and time.
	 */
	public static final class IpcSensorLog implements Serializable, Cloneable {
	    public String isl_id;
	    public String address_id;
	    private boolean has_operating_mode; protected int operating_mode; public int getOperating_mode() { return operating_mode; } public void setOperating_mode(int operating_mode) { this.operating_mode = operating_mode; has_operating_mode = true; }
	    private boolean has_sensor_type; protected int sensor_type; public int getSensor_type() { return sensor_type; } public void setSensor_type(int sensor_type) { this.sensor_type = sensor_type; has_sensor_type = true; }
	    public String user_mobile;
	    public String operating_time;
	    public String ipc_or_sensor_name;
	    public String ipc_or_sensor_id;
	    public String production_mac_id;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Its download_path, play_ad_time and stop_ad_time repeat AdvertisementInfo's fields. Nothing
	 * keeps them equal to any entry in ad_array.
	 */
	public static final class AppGetAdvertisementInfo implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public ArrayList<AdvertisementInfo> ad_array;
	    public String download_path;
	    public String play_ad_time;
	    public String stop_ad_time;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * One advertisement with path and times as Strings.
	 */
	public static final class AdvertisementInfo implements Serializable, Cloneable {
	    public String download_path;
	    public String play_ad_time;
	    public String stop_ad_time;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * One recording rule: a presence-tracked int day, an all_day flag, start and stop times as
	 * text, and an is_cycle flag. Nothing here checks start_time against stop_time.
	 */
	public static final class SetRecord_policy implements Serializable, Cloneable {
	    private boolean has_day; protected int day; public int getDay() { return day; } public void setDay(int day) { this.day = day; has_day = true; }
	    private boolean has_all_day; protected boolean all_day; public boolean getAll_day() { return all_day; } public void setAll_day(boolean all_day) { this.all_day = all_day; has_all_day = true; }
	    public String start_time;
	    public String stop_time;
	    private boolean has_is_cycle; protected boolean is_cycle; public boolean getIs_cycle() { return is_cycle; } public void setIs_cycle(boolean is_cycle) { this.is_cycle = is_cycle; has_is_cycle = true; }

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * WiFi state of a camera: presence-tracked is_wifi and wifi_signal, with the SSID as raw bytes
	 * like WiFiAPInfo.ssid.
	 */
	public static final class GetIpcWifiInfo implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String ipc_id;
		private boolean has_is_wifi; protected boolean is_wifi; public boolean getIs_wifi() { return is_wifi; } public void setIs_wifi(boolean is_wifi) { this.is_wifi = is_wifi; has_is_wifi = true; }
	    private boolean has_wifi_signal; protected int wifi_signal; public int getWifi_signal() { return wifi_signal; } public void setWifi_signal(int wifi_signal) { this.wifi_signal = wifi_signal; has_wifi_signal = true; }
	    public byte[] wifi_ssid;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Sets recording rules for one camera as SetRecord_policy entries, plus a presence-tracked
	 * forever flag.
	 */
	public static final class AppSetIpcRecording implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String ipc_id;
	    public ArrayList<SetRecord_policy> record_policy;
	    private boolean has_forever; protected boolean forever; public boolean getForever() { return forever; } public void setForever(boolean forever) { this.forever = forever; has_forever = true; }

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * A single presence-tracked video switch flag for one camera.
	 */
	public static final class AppIPCVideoSwitch implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String ipc_id;
	    private boolean has_videoswitch_status; protected boolean videoswitch_status; public boolean getVideoswitch_status() { return videoswitch_status; } public void setVideoswitch_status(boolean videoswitch_status) { this.videoswitch_status = videoswitch_status; has_videoswitch_status = true; }

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * A single presence-tracked voice prompt flag for one camera.
	 */
	public static final class IpcPromptSwitch implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String ipc_id;
	    private boolean has_voice_prompt_active; protected boolean voice_prompt_active; public boolean getVoice_prompt_active() { return voice_prompt_active; } public void setVoice_prompt_active(boolean voice_prompt_active) { this.voice_prompt_active = voice_prompt_active; has_voice_prompt_active = true; }

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * A single presence-tracked motion-detection flag for one camera.
	 */
	public static final class IPCmotionSwitch implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String ipc_id;
	    private boolean has_isactive; protected boolean isactive; public boolean getIsactive() { return isactive; } public void setIsactive(boolean isactive) { this.isactive = isactive; has_isactive = true; }

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Wraps one IpcInfomation looked up by ipc_id, shared by clone.
	 */
	public static final class GetIpcInfo implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String ipc_id;
	    public IpcInfomation ipcinfo;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Adds a preset with a name and a presence-tracked number.
	 */
	public static final class AppAddPreset implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String ipc_uuid;
	    public String preset_name;
	    private boolean has_preset_number; protected int preset_number; public int getPreset_number() { return preset_number; } public void setPreset_number(int preset_number) { this.preset_number = preset_number; has_preset_number = true; }

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Mobile number change carrying old and new numbers, SMS code and passwords as Strings.
	 */
	public static final class ChangeMobile implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String old_mobile;
	    public String newmobile_area_code;
	    public String new_mobile;
	    public String sms_code;
	    public String password;
	    public String new_password;
	    public String app_factory;
	    private boolean has_app_type; protected int app_type; public int getApp_type() { return app_type; } public void setApp_type(int app_type) { this.app_type = app_type; has_app_type = true; }

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * All presets of one camera as PresetInfo entries.
	 */
	public static final class AppGetPresetInfo implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String ipc_uuid;
	    public ArrayList<PresetInfo> preset_info;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * One preset's name and presence-tracked number.
	 */
	public static final class PresetInfo implements Serializable, Cloneable {
	    public String preset_name;
	    private boolean has_preset_number; protected int preset_number; public int getPreset_number() { return preset_number; } public void setPreset_number(int preset_number) { this.preset_number = preset_number; has_preset_number = true; }

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Checks the names in users and returns them in exists and notexists. Nothing here checks that
	 * the two outputs together cover users exactly.
	 */
	public static final class MutiUsersExists implements Serializable, Cloneable {
		public ErrorCode res;
		public String ErrDesc;
		public String app_factory;
		private boolean has_app_type; protected int app_type; public int getApp_type() { return app_type; } public void setApp_type(int app_type) { this.app_type = app_type; has_app_type = true; }
		public ArrayList<String> users;
		public ArrayList<String> exists;
		public ArrayList<String> notexists;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Registers several users, each as a UserRegister with its own result pair.
	 */
	public static final class MutiUsersRegitser implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String app_factory;
	    private boolean has_app_type; protected int app_type; public int getApp_type() { return app_type; } public void setApp_type(int app_type) { this.app_type = app_type; has_app_type = true; }
	    public ArrayList<UserRegister> users;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * A notice with a presence-tracked int msg_type and a String msg_value.
	 */
	public static final class AppServerNoticeMsg implements Serializable, Cloneable {
	    private boolean has_msg_type; protected int msg_type; public int getMsg_type() { return msg_type; } public void setMsg_type(int msg_type) { this.msg_type = msg_type; has_msg_type = true; }
	    public String msg_value;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Scan result of access points for one camera, as WiFiAPInfo entries whose ssid arrays are
	 * shared by clone.
	 */
	public static final class AppWiFiAPScannig implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String ipc_uuid;
	    public ArrayList<WiFiAPInfo> APInfo;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Links an address to an op point. op_point_id appears both directly and inside op_pointinfo,
	 * with no check that they agree.
	 */
	public static final class AddressOpPoint implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String address_id;
	    public String home_name;
	    public String op_point_id;
	    public Address_OpPointInfomation op_pointinfo;
	    private boolean has_video_authority; protected boolean video_authority; public boolean getVideo_authority() { return video_authority; } public void setVideo_authority(boolean video_authority) { this.video_authority = video_authority; has_video_authority = true; }

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Op point id and name as Strings.
	 */
	public static final class Address_OpPointInfomation implements Serializable, Cloneable {
	    public String op_point_id;
	    public String op_point_name;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Edits a sub-account with a password String, a list of address uuids and presence-tracked
	 * rights.
	 */
	public static final class EditSubUser implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String accountid;
	    public String clientid;
	    public String userid;
	    public String username;
	    public String usermobile;
	    public String userpass;
	    public ArrayList<String> addr_uuids;
	    private boolean has_rights; protected int rights; public int getRights() { return rights; } public void setRights(int rights) { this.rights = rights; has_rights = true; }

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Lists sub-accounts as AccountEntity entries.
	 */
	public static final class GetAllSubUser implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public ArrayList<AccountEntity> subaccounts;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * One account with presence-tracked accounttype and rights, text fields including password,
	 * and the addresses it may use.
	 */
	public static final class AccountEntity implements Serializable, Cloneable {
	    private boolean has_accounttype; protected int accounttype; public int getAccounttype() { return accounttype; } public void setAccounttype(int accounttype) { this.accounttype = accounttype; has_accounttype = true; }
	    public String userid;
	    public String username;
	    public String usermobile;
	    public String password;
	    public String userpicurl;
	    private boolean has_rights; protected int rights; public int getRights() { return rights; } public void setRights(int rights) { this.rights = rights; has_rights = true; }
	    public ArrayList<String> addr_uuids;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Login request and reply sharing HomeUserLogin's credential, broker, URL and enum fields. It
	 * adds user_type and three more URLs, and lacks HomeUserLogin's child-account and profile
	 * fields.
	 */
	public static final class UserLogin implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String mobile;
	    public String pwd;
	    public String userid;
	    public String clientid;
	    public String device_id;
	    private boolean has_is_push; protected boolean is_push; public boolean getIs_push() { return is_push; } public void setIs_push(boolean is_push) { this.is_push = is_push; has_is_push = true; }
	    public String app_factory;
	    private boolean has_app_type; protected int app_type; public int getApp_type() { return app_type; } public void setApp_type(int app_type) { this.app_type = app_type; has_app_type = true; }
	    private boolean has_lang_type; protected int lang_type; public int getLang_type() { return lang_type; } public void setLang_type(int lang_type) { this.lang_type = lang_type; has_lang_type = true; }
	    public String email;
	    private boolean has_user_type; protected int user_type; public int getUser_type() { return user_type; } public void setUser_type(int user_type) { this.user_type = user_type; has_user_type = true; }
	    private boolean has_app_area_type; protected int app_area_type; public int getApp_area_type() { return app_area_type; } public void setApp_area_type(int app_area_type) { this.app_area_type = app_area_type; has_app_area_type = true; }
	    private boolean has_time_zone_offset; protected int time_zone_offset; public int getTime_zone_offset() { return time_zone_offset; } public void setTime_zone_offset(int time_zone_offset) { this.time_zone_offset = time_zone_offset; has_time_zone_offset = true; }
	    public String time_zone;
	    public String broker_ip;
	    public String broker_port;
	    public String broker_queuename;
	    public String broker_connection_options;
	    public String pull_url;
	    public String pull_url_safe;
	    public String pull_url2;
	    public String real_time_url;
	    public String non_real_time_url;
	    public TerminalOSType ostype;
	    public LangType language;
	    public String ios_url;

		@Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Full camera record used in address lists, binding and upgrade results, GetIpcInfo and
	 * GetIpcImg. It mixes Strings, presence-tracked ints and booleans, enums and a byte[]. Through
	 * sensors, AddressInfo, IpcInfomation, AppSensorInfo and SensorChildEntity form a four-level
	 * tree that clone copies only at the top.
	 */
	public static final class IpcInfomation implements Serializable, Cloneable {
	    public String ipc_id;
	    public String app_factory;
	    public String name;
	    public String lan_ip;
	    public String wan_ip;
	    public String mac;
	    public String register_time;
	    public String broker_ip;
	    /**
	     * broker_port is a presence-tracked int here but a String in HomeUserLogin and UserLogin,
	     * so copying it across needs Integer.parseInt or String.valueOf.
	     */
	    private boolean has_broker_port; protected int broker_port; public int getBroker_port() { return broker_port; } public void setBroker_port(int broker_port) { this.broker_port = broker_port; has_broker_port = true; }
	    public String broker_queue_name;
	    public String broker_conoptions;
	    public String address_id;
	    public String address_name;
	    private boolean has_address_type; protected int address_type; public int getAddress_type() { return address_type; } public void setAddress_type(int address_type) { this.address_type = address_type; has_address_type = true; }
	    /**
	     * Lists the profiles a camera offers, and ss_type names one profile. Nothing here checks
	     * that ss_type is among supported_streamtype.
	     */
	    public ArrayList<EStreamType> supported_streamtype;
	    public EStreamType ss_type;
	    private boolean has_join_against; protected boolean join_against; public boolean getJoin_against() { return join_against; } public void setJoin_against(boolean join_against) { this.join_against = join_against; has_join_against = true; }
	    private boolean has_online; protected boolean online; public boolean getOnline() { return online; } public void setOnline(boolean online) { this.online = online; has_online = true; }
	    private boolean has_safe_status; protected boolean safe_status; public boolean getSafe_status() { return safe_status; } public void setSafe_status(boolean safe_status) { this.safe_status = safe_status; has_safe_status = true; }
	    public String other_info;
	    public ESensorType sensor_type;
	    private boolean has_openMotionDetection; protected boolean openMotionDetection; public boolean getOpenMotionDetection() { return openMotionDetection; } public void setOpenMotionDetection(boolean openMotionDetection) { this.openMotionDetection = openMotionDetection; has_openMotionDetection = true; }
	    private boolean has_voice_prompt_active; protected boolean voice_prompt_active; public boolean getVoice_prompt_active() { return voice_prompt_active; } public void setVoice_prompt_active(boolean voice_prompt_active) { this.voice_prompt_active = voice_prompt_active; has_voice_prompt_active = true; }
	    public String ipc_osd;
	    public EImageReverseType reversetype;
	    public String ipc_version;
	    public String updateUrl;
	    private boolean has_level_up; protected boolean level_up; public boolean getLevel_up() { return level_up; } public void setLevel_up(boolean level_up) { this.level_up = level_up; has_level_up = true; }
	    public String ipc_serial_number;
	    private boolean has_ipc_seeflashing; protected boolean ipc_seeflashing; public boolean getIpc_seeflashing() { return ipc_seeflashing; } public void setIpc_seeflashing(boolean ipc_seeflashing) { this.ipc_seeflashing = ipc_seeflashing; has_ipc_seeflashing = true; }
	    public String recentlyopen;
	    public ArrayList<AppSensorInfo> sensors;
	    /**
	     * Raw bytes like the SSID fields elsewhere. clone shares the array.
	     */
	    public byte[] ipc_wifi;
	    public String device_type;
	    public String ipc_factory;
	    private boolean has_hasTF; protected boolean hasTF; public boolean getHasTF() { return hasTF; } public void setHasTF(boolean hasTF) { this.hasTF = hasTF; has_hasTF = true; }
	    public String production_date;
	    private boolean has_TimeZoneOffset; protected int TimeZoneOffset; public int getTimeZoneOffset() { return TimeZoneOffset; } public void setTimeZoneOffset(int TimeZoneOffset) { this.TimeZoneOffset = TimeZoneOffset; has_TimeZoneOffset = true; }
	    private boolean has_videoswitch_status; protected boolean videoswitch_status; public boolean getVideoswitch_status() { return videoswitch_status; } public void setVideoswitch_status(boolean videoswitch_status) { this.videoswitch_status = videoswitch_status; has_videoswitch_status = true; }
	    private boolean has_switchLevel; protected int switchLevel; public int getSwitchLevel() { return switchLevel; } public void setSwitchLevel(int switchLevel) { this.switchLevel = switchLevel; has_switchLevel = true; }
	    public String TimeZoneName;
	    public String Img_Url;
	    private boolean has_tf_record_forever; protected boolean tf_record_forever; public boolean getTf_record_forever() { return tf_record_forever; } public void setTf_record_forever(boolean tf_record_forever) { this.tf_record_forever = tf_record_forever; has_tf_record_forever = true; }
	    private boolean has_delay_defence_times; protected int delay_defence_times; public int getDelay_defence_times() { return delay_defence_times; } public void setDelay_defence_times(int delay_defence_times) { this.delay_defence_times = delay_defence_times; has_delay_defence_times = true; }

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * Switches the watched stream of one camera, returning URLs as Strings and the profile as an
	 * EStreamType.
	 */
	public static final class ChangeWatchIpc implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String ipc_id;
	    public String url_address;
	    public String url_address_rtsp;
	    public EStreamType ss_type;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * ChangeWatchIpc's fields plus address_id.
	 */
	public static final class ReqWatchIpc implements Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;
	    public String address_id;
	    public String ipc_id;
	    public String url_address;
	    public String url_address_rtsp;
	    public EStreamType ss_type;

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

	/**
	 * A single presence-tracked flag for one camera, the same shape as AppIPCVideoSwitch.
	 */
	public static final class AppIPCSeeFlashing implements Serializable, Cloneable {
		public ErrorCode res;
		public String ErrDesc;
		public String ipc_id;
		private boolean has_ipc_seeflashing; protected boolean ipc_seeflashing; public boolean getIpc_seeflashing() { return ipc_seeflashing; } public void setIpc_seeflashing(boolean ipc_seeflashing) { this.ipc_seeflashing = ipc_seeflashing; has_ipc_seeflashing = true; }

	    @Override
		public Object clone() throws CloneNotSupportedException {
	    	return super.clone();
	    }
	}

    /**
     * Bundles push payloads. srv_msg_count is a separate int with no flag, and nothing here keeps
     * it equal to message_objects.size(). Neither this class nor AJBPushMessageObject is
     * Cloneable.
     */
    public static final class AJBPushMessage implements Serializable {
        public ArrayList<AJBPushMessageObject> message_objects;
    	public int srv_msg_count;
    }

    /**
     * Pairs a payload of any type with a name. Because message_object is declared Object,
     * serializing succeeds only when the stored object implements Serializable; otherwise
     * ObjectOutputStream throws NotSerializableException. Reading the payload back needs a cast,
     * and a wrong one throws ClassCastException.
     */
    public static final class AJBPushMessageObject implements Serializable {
        public Object message_object;
        public String message_name;
    }
}
