/*
 * Exposes one process-wide facade over the native client in SDK_Native, covering accounts, homes,
 * cameras, sensors, scenes, appliances, media playback and voice talk. Most methods forward their
 * arguments unchanged, some adding the factory ID from SDKConfig or the session user and client
 * IDs. A successful login stores those session IDs, and later camera calls send them, so a login
 * has to come before those calls. When LAN auto-switch is on, userGetAddress refreshes a cached
 * camera list, and the common* methods use it to send commands straight to cameras that
 * LANCommunicationWrapper can reach, or to the server otherwise. Playback handles and the talk
 * path are remembered so that the matching stop call can undo the same path.
 */
package com.norvivik;

import android.content.Context;

import com.norvivik.base.CommonUtils;
import com.norvivik.base.LANCommunication;
import com.norvivik.base.MediaSDK;
import com.norvivik.base.VoiceControllerJni;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Only getInstance constructs this class, so every field below is shared by the whole process.
 * _ipcs is read and rebuilt only inside blocks synchronized on the instance, in handleData,
 * commonDeviceControl and commonDeviceAction. The media map, the talk flag and the session IDs are
 * used without any lock.
 */
public class SDK {

    /**
     * The callback is handed straight to SDK_Native.setOfflineDelegate, and the native side
     * decides when it fires.
     */
    public interface UserOfflineCallback {
        void onUserOffline();
    }

    /**
     * Registered through startListenNew and dropped again through stopListenNew. Each pushed
     * message arrives as one AJBPushMessage.
     */
    public interface MessagePushCallback {
        void onMessagePushed(SDKCommonDef.AJBPushMessage message);
    }

    /**
     * Created lazily under the SDK.class lock in getInstance, so it stays null until the first
     * call.
     */
    private static SDK _instance = null;

    /**
     * Cache for thirdPartyPassword(). It is static and depends only on the factory ID, so
     * setManufacture clears it to force a recompute for the new factory.
     */
    private static String _thirdPartyPassword = null;

    /**
     * Empty until a login succeeds. Each successful userLogin or homeUserLogin overwrites the
     * pair, and userLogout does not reset them in this class. Calls such as reqWatchIpc and
     * setIPCMotionDetect send whatever value is here.
     */
    private String       _userId   = "";
    private String       _clientId = "";

    /**
     * Volatile because it is written by setLANCommunicationAutoSwitch and read by handleData and
     * appWillEnterForeground, which may run on other threads. While it is false, handleData leaves
     * _ipcs alone and the LAN layer is not started by this class.
     */
    volatile boolean _lanCommunicationAutoSwitch = false;
    /**
     * Flat list of every camera from the last successful userGetAddress taken while auto-switch
     * was on, covering both own and invited homes. findIpc searches it to map a command's camera
     * ID to its serial number for LAN routing.
     */
    ArrayList<SDKCommonDef.IpcInfomation> _ipcs = new ArrayList<>();
    /**
     * Stays null until commonMediaPlay is called with a non-null Context. The playback helpers
     * only touch it after finding a handle in _playerSources, and entries exist only after a play,
     * so the null state is never dereferenced through them.
     */
    private MediaSDK _media = null;
    private Context _context = null;
    /**
     * Maps each live player handle returned by MediaSDK.Play to what is needed to stop or switch
     * it. Snapshot, record and stop calls ignore any handle that is not a key here.
     */
    private HashMap<Integer, MediaPlayerStatus> _playerSources = new HashMap<>();

    /**
     * Result of commonMediaPlay and changeStreamType. A handle of -1 means no player is running,
     * and descStr then says which step failed. clone() is the shallow Object.clone.
     */
    public static final class AppMediaPlayerStatus implements java.io.Serializable, Cloneable {
        public SDKCommonDef.ErrorCode res = null;
        public int handle = -1;
        public SDKCommonDef.EStreamType streamType = null;
        public String descStr = null;
        public boolean useLan = false;

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    /**
     * Result of commonMediaTalk. ssrc holds the talk session ID on success, -2 or -3 when the
     * voice engine failed to start on the server or LAN path, and stays 0 when the start request
     * itself was refused.
     */
    public static final class AppMediaTalkStatus implements java.io.Serializable, Cloneable {
        public SDKCommonDef.ErrorCode res = null;
        public int ssrc;

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    /**
     * Per-handle record kept in _playerSources. useLanPaly picks how mediaStop tears the stream
     * down. urlAddressRtsp is only set for server streams, and streamType stays null for LAN plays
     * until changeStreamType fills it in.
     */
    public static final class MediaPlayerStatus {
        public SDKCommonDef.IpcInfomation ipc = null;
        public SDKCommonDef.EStreamType streamType = null;
        public MediaSDK.Callback callback = null;
        public Object window = null;
        public Context context = null;
        public boolean useLanPaly = false;
        public String urlAddressRtsp = null;
    }

    /**
     * One voice engine serves the whole instance, so only one talk session can run at a time.
     * useLanTalk records which path the most recent commonMediaTalk took, and mediaTalkStop reads
     * it to choose how to stop.
     */
    private VoiceControllerJni voiceController = new VoiceControllerJni();
    private boolean useLanTalk = false;

    /**
     * The YT factory is the default until setManufacture picks another one. Every call that sends
     * SDKConfig.getFactoryID() depends on this choice.
     */
    private SDK(){
        SDKConfig.setFactory(SDKConfig.Factory.YT);
    }

    /**
     * The whole check-and-create step runs under the class lock, so two threads calling this at
     * the same time still get the same instance.
     */
    public static SDK getInstance() {
        synchronized (SDK.class) {
            if (_instance == null) {
                _instance = new SDK();
            }
            return _instance;
        }
    }

    public SDKCommonDef.DeviceDescription getDeviceDescription(final int device_type) {
        return SDK_Native.getDeviceDescription(device_type);
    }

    public SDKVersionInfo getVersionInfo() {
        return SDKVersionInfo.getVersionInfo();
    }

    /**
     * Clears the cached password first, then scans every Factory constant and selects the first
     * whose ID equals factoryId. For example, an ID that no constant maps to leaves the factory as
     * Undefined rather than keeping the previous one. The choice changes the factory ID sent by
     * every later register, login and SMS call.
     */
    public void setManufacture(String factoryId) {    //******************非常重要***********************
        System.out.println("set manufacture for " + factoryId);
        _thirdPartyPassword = null;
        for (SDKConfig.Factory f : SDKConfig.Factory.values()) {
            if (SDKConfig.getFactoryIDByFactory(f).equals(factoryId)) {
                SDKConfig.setFactory(f);
                return;
            }
        }
        SDKConfig.setFactory(SDKConfig.Factory.Undefined);
    }

    /**
     * Same as the two-argument overload with an empty language string.
     */
    public SDKCommonDef.VersionInfo checkUpgradeInfo(String product) {
    	return SDK_Native.checkUpgradeInfo(product, "");
    }
    
    public SDKCommonDef.VersionInfo checkUpgradeInfo(String product, String lang) {
    	return SDK_Native.checkUpgradeInfo(product, lang);
    }
    /**
     * Both settings go straight to the native layer, and this class keeps no copy of them.
     */
    public void setDebug(boolean isDebug) {
        SDK_Native.setDebug(isDebug);
    }

    public void setLogFilePath(String path) {
        SDK_Native.setLogFilePath(path);
    }

    /**
     * Replaces whatever offline delegate the native layer held, because the callback is not stored
     * here.
     */
    public void setUserOfflineCallback(UserOfflineCallback callback) {
        SDK_Native.setOfflineDelegate(callback);
    }

    public void startListenNew(MessagePushCallback messagePushCallback) {
        SDK_Native.startListenNew(messagePushCallback);
    }

    public void stopListenNew() {
        SDK_Native.stopListenNew();
    }

    public String getUserId() {
        return SDK_Native.getUserId();
    }

    public String getClientId() {
        return SDK_Native.getClientId();
    }

    public String getServerIP(){
        return SDK_Native.getServerIP();
    }

    public int getServerPort(){
        return SDK_Native.getServerPort();
    }

    public int getUpgradeServerPort(){
        return SDK_Native.getUpgradeServerPort();
    }

    /**
     * Changes the server endpoints used by the native layer. Calls made after this go to the new
     * address and ports.
     */
    public void setServiceInfo(String serveIP, int servePort, int updatePort){
        SDK_Native.setServiceInfo(serveIP, servePort, updatePort);
    }


    /**
     * The password for third-party accounts comes only from the factory ID through
     * CommonUtils.MD5Util.toMD5. Every account created by the thirdParty* methods under one
     * factory therefore shares it, and it is computed at most once until setManufacture resets it.
     */
    private String thirdPartyPassword() {
        if (_thirdPartyPassword == null) {
            //request -- factory id
            //response -- MD5 factory id
            _thirdPartyPassword = CommonUtils.MD5Util.toMD5(SDKConfig.getFactoryID());
        }

        return _thirdPartyPassword;
    }

    /**
     * Defaults to Lang_chs, no tutorial info and platform 0, with userName used as the nickname.
     */
    public int thirdPartyLogin(String mobile, String userName) {
        return thirdPartyLogin(mobile, userName, SDKCommonDef.LangType.Lang_chs, null, 0);
    }

    /**
     * Checks whether the mobile exists as type 2, registers it through mutiUsersRegister when it
     * does not, and then logs in through homeUserLogin with the shared third-party password. The
     * codes follow the flow: for example, a new number whose registration succeeds but whose login
     * fails returns 2, and a failed existence check returns 1 before anything is registered. A
     * successful login also stores the session IDs.
     */
    public int thirdPartyLogin(String mobile, String userName, SDKCommonDef.LangType type, String tuitorialInfo, int platform) {
        String password = thirdPartyPassword();
        SDKCommonDef.MobileExists ret = mobileExists(mobile, 2);
        if (SDKCommonDef.ErrorCode.ERR_OK == ret.res) {
            if (ret.getIsExists()) {    //user already register
                // A null userName is sent as an empty nickname so the native call never gets null
                // there.
                SDKCommonDef.HomeUserLogin login = homeUserLogin(mobile, password, type, tuitorialInfo, platform, userName == null ? "" : userName, 1);
                if (SDKCommonDef.ErrorCode.ERR_OK == login.res) {
                    return 0;  //LoginSuccess;
                } else {
                    return 2;   //LoginFailed;
                }
            } else {    //user is not exist
                SDKCommonDef.UserRegister r = new SDKCommonDef.UserRegister();
                r.mobile = mobile;
                r.pwd = password;
                SDKCommonDef.MutiUsersRegitser ret2 = mutiUsersRegister(new SDKCommonDef.UserRegister[] {r}, 2);
                if (SDKCommonDef.ErrorCode.ERR_OK == ret2.res) {
                    SDKCommonDef.HomeUserLogin login = homeUserLogin(mobile, password, type, tuitorialInfo, platform, userName == null ? "" : userName, 1);
                    if (SDKCommonDef.ErrorCode.ERR_OK == login.res) {
                        return 0;  //LoginSuccess;
                    } else {
                        return 2;   //LoginFailed;
                    }
                } else {
                    return 3;   //UserRegisterFailed;
                }
            }
        } else {
            return 1;   //MobileExistsFailed;
        }
    }

    /**
     * Multi-account login with return codes 0 to 8. When single is true the mobile itself is
     * checked and logged in. Otherwise userNames[0] is the account to log in, and mobile is the
     * host account that owns the home. Both modes require a non-empty mobile, and the non-single
     * mode also requires at least one user name, or 4 is returned before any network call.
     */
    public int thirdPartyLogin(String mobile, String[] userNames, boolean single, String tuitorialInfo) {
        if (mobile == null || mobile.equals("")) {
            return 4;   //PreconditionFalse;
        }

        String password = thirdPartyPassword();

        // mobile2check is the account that ends up logged in. In non-single mode, for example,
        // mobile "A" with userNames {"B","C"} checks and logs in "B".
        String mobile2check = null;
        if (single) {
            mobile2check = mobile;
        } else {
            if (userNames == null || userNames.length == 0) {
                return 4;   //PreconditionFalse;
            } else {
                mobile2check = userNames[0];
            }
        }
        SDKCommonDef.MobileExists ret = mobileExists(mobile2check, 2);
        if (SDKCommonDef.ErrorCode.ERR_OK == ret.res) {
            if (ret.getIsExists()) {    //user already register
                // The tutorial argument is passed as homeUserLogin's third parameter. The
                // four-argument homeUserLogin puts that value in the nickName slot and sends null
                // as the tutorial.
                SDKCommonDef.HomeUserLogin login = homeUserLogin(mobile2check, password, tuitorialInfo == null ? "" : tuitorialInfo, 1);
                if (SDKCommonDef.ErrorCode.ERR_OK == login.res) {
                    return 0;   //LoginSuccess;
                } else {
                    return 2;   //LoginFailed;
                }
            } else {    //user is not exist
                // Builds one password per user name, all equal to the shared third-party password,
                // so the arrays stay the same length. passwords stays null when there are no user
                // names, which can only happen in single mode.
                String[] passwords = null;
                if (userNames != null && userNames.length != 0) {
                    passwords = new String[userNames.length];
                    for (int i = 0; i < userNames.length; ++i) {
                        passwords[i] = password;
                    }
                }
                // Registers mobile as the main account together with the user names as its sub
                // accounts in one request. Any error other than ERR_MOBILE_ALREADY_REGISTER in
                // non-single mode ends with 3.
                SDKCommonDef.ErrorCode ret2 = userRegister3(mobile, password, userNames, passwords, 2);
                if (SDKCommonDef.ErrorCode.ERR_OK == ret2) {
                    SDKCommonDef.HomeUserLogin login = homeUserLogin(mobile2check, password, tuitorialInfo == null ? "" : tuitorialInfo, 1);
                    if (SDKCommonDef.ErrorCode.ERR_OK == login.res) {
                        return 0;   //LoginSuccess;
                    } else {
                        return 2;   //LoginFailed;
                    }
                } else if (!single && SDKCommonDef.ErrorCode.ERR_MOBILE_ALREADY_REGISTER == ret2) {        //主用户注册失败,登录主柜账号添加子账号
                    SDKCommonDef.HomeUserLogin login = homeUserLogin(mobile, password, tuitorialInfo == null ? "" : tuitorialInfo, 1);
                    if (SDKCommonDef.ErrorCode.ERR_OK == login.res) {
                        SDKCommonDef.UserGetAddress data = userGetAddress();
                        if (SDKCommonDef.ErrorCode.ERR_OK == data.res) {
                            if (data.my_address == null || data.my_address.size() == 0) {
                                return 7;   //host address is null;
                            } else {
                                // Only the first home in my_address is used, so the sub user is
                                // linked to whichever home the server lists first. The account
                                // name also serves as the nickname.
                                SDKCommonDef.ErrorCode ret3 = addUser(data.my_address.get(0).Address_id, mobile2check, password, mobile2check);
                                if (SDKCommonDef.ErrorCode.ERR_OK == ret3) {
                                    // This second login replaces the host's session IDs with the
                                    // sub user's, so later calls act as the sub user.
                                    SDKCommonDef.HomeUserLogin login2 = homeUserLogin(mobile2check, password, tuitorialInfo == null ? "" : tuitorialInfo, 1);
                                    if (SDKCommonDef.ErrorCode.ERR_OK == login2.res) {
                                        return 0;   //LoginSuccess;
                                    } else {
                                        return 2;   //LoginFailed;
                                    }
                                } else {
                                    return 8;  //AddUserFailed;
                                }
                            }
                        } else {
                            return 6;   //GetAddressFailed;
                        }
                    } else {
                        return 5;   //LoginFailed;
                    }
                } else {
                    return 3;   //UserRegisterFailed;
                }
            }
        } else {
            return 1;   //MobileExistsFailed;
        }
    }

    //添加子账号
    public SDKCommonDef.ErrorCode thirdPartyAddSubAccount(String userName, String mobile) {
        // Needs a logged-in host, because the home list comes from the current session. The new
        // sub user gets the shared third-party password and is linked to the first own home.
        // ERR_USER_NOTEXIST_SHOP means the host has no homes, and any other failure returns the
        // address query's own error code.
        String password = thirdPartyPassword();
        SDKCommonDef.UserGetAddress ret = userGetAddress();
        if (SDKCommonDef.ErrorCode.ERR_OK == ret.res) {
            if (ret.my_address == null || ret.my_address.size() == 0) {
                return SDKCommonDef.ErrorCode.ERR_USER_NOTEXIST_SHOP;
            } else {
                return addUser(ret.my_address.get(0).Address_id, mobile, password, mobile);
            }
        } else {
            return ret.res;
        }
    }

    //注册用户
    public SDKCommonDef.ErrorCode thirdPartyUserRegister(String mobile) {
        String password = thirdPartyPassword();
        SDKCommonDef.UserRegister c = new SDKCommonDef.UserRegister();
        c.mobile = mobile;
        c.pwd = password;
        SDKCommonDef.MutiUsersRegitser ret = mutiUsersRegister(new SDKCommonDef.UserRegister[]{c}, 2);
        return ret != null ? ret.res : SDKCommonDef.ErrorCode.ERR_UNKNOWN;
    }
    //批量注册用户
    public SDKCommonDef.MutiUsersRegitser thirdPartyMultiUserRegister(String[] mobiles) {
        String password = thirdPartyPassword();
        SDKCommonDef.MutiUsersExists ret = mutiUsersExists(mobiles, 2);
        SDKCommonDef.MutiUsersRegitser ret1;
        if (SDKCommonDef.ErrorCode.ERR_OK == ret.res) {
            if (ret.notexists != null && ret.notexists.size() != 0) {
                SDKCommonDef.UserRegister[] users = new SDKCommonDef.UserRegister[ret.notexists.size()];
                for (int i = 0; i < ret.notexists.size(); ++i) {
                    SDKCommonDef.UserRegister user = new SDKCommonDef.UserRegister();
                    user.mobile = ret.notexists.get(i);
                    user.pwd = password;
                    users[i] = user;
                }
                ret1 = mutiUsersRegister(users, 2);
            } else {    //所有账号都存在
                // Here ret.res is ERR_OK, so the caller sees success with no other fields filled
                // in.
                ret1 = new SDKCommonDef.MutiUsersRegitser();
                ret1.res = ret.res;
            }
        } else {
            ret1 = new SDKCommonDef.MutiUsersRegitser();
            ret1.res = ret.res;
        }
        return ret1;
    }

    /**
     * Shortest overload: user type 1, Lang_chs, no tutorial and platform 0.
     */
    public SDKCommonDef.UserLogin userLogin(final String factoryId, final String userId,
                                            final String password, final int logintag) {
        return userLogin(factoryId, userId, 1, password, logintag);
    }

    public SDKCommonDef.UserLogin userLogin(final String factoryId, final String userId,
                                            final int usertype, final String password,
                                            final int logintag){

        return userLogin(factoryId, userId, usertype, SDKCommonDef.LangType.Lang_chs, null, 0, password, logintag);
    }
    /**
     * @param factoryId  厂商ID
     * @param userId    用户ID
     * @param usertype  用户名类型 1:用户ID，2:手机号，3:邮箱, 4:默认账号
     * @param type      语言
     * @param tuitorial 用户引导信息: vt使用
     * @param pt        0:苹果系列，1:其他pt
     * @param password  MD5加密过的密码
     * @param logintag  1:手动登录，2:后台登录
     * @return          服务器返回的结果
     */
    public SDKCommonDef.UserLogin userLogin(final String factoryId, final String userId,
                                            final int usertype, final SDKCommonDef.LangType type, final String tuitorial, final int pt,
                                            final String password, int logintag) {
        // Sends the caller's factoryId and also the configured SDKConfig factory ID, with the
        // auto-login flag false. The session IDs are updated only on ERR_OK, so a failed attempt
        // keeps the previous session. A null reply is returned to the caller as is.
        SDKCommonDef.UserLogin login = SDK_Native.userLogin(factoryId, userId, usertype, type, tuitorial, pt, password, SDKConfig.getFactoryID(), logintag, false);
        if (login != null && SDKCommonDef.ErrorCode.ERR_OK == login.res) {
            _userId = login.userid;
            _clientId = login.clientid;
        }
        return login;
    }

    public SDKCommonDef.UserLogin userLogin(final String factoryId, final String userId,
                                            final int usertype, final String password,
                                            final int logintag, final boolean isAutoLogin) {

        return userLogin(factoryId, userId, usertype, SDKCommonDef.LangType.Lang_chs, null, 0, password, logintag, isAutoLogin);
    }

    /**
     * With isAutoLogin false this delegates to the overload without the flag, so both paths behave
     * the same. With true it makes the same native call with the flag set and updates the session
     * IDs the same way.
     */
    public SDKCommonDef.UserLogin userLogin(final String factoryId, final String userId,
                                            final int usertype, final SDKCommonDef.LangType type, final String tuitorial, final int pt,
                                            final String password, int logintag, boolean isAutoLogin) {

        if(!isAutoLogin){

            return userLogin(factoryId, userId, usertype, type, tuitorial, pt, password, logintag);
        }
        SDKCommonDef.UserLogin login = SDK_Native.userLogin(factoryId, userId, usertype, type, tuitorial, pt, password, SDKConfig.getFactoryID(), logintag, isAutoLogin);
        if (login != null && SDKCommonDef.ErrorCode.ERR_OK == login.res) {
            _userId = login.userid;
            _clientId = login.clientid;
        }
        return login;
    }


    /**
     * Only the native session is ended. _userId and _clientId keep their last values until the
     * next successful login.
     */
    public SDKCommonDef.ErrorCode userLogout() {
        return SDK_Native.userLogout();
    }

    public SDKCommonDef.ErrorCode isPush(boolean push) {
        return SDK_Native.isPush(push);
    }

    public SDKCommonDef.ErrorCode heartBeat() {
        return SDK_Native.heartBeat();
    }


    /**
     * 获取短信验证码
     * @param account 手机号码，邮箱等，
     * @param type
     * @param newpass 新密码，应用MD5加密
     * @return
     */
    public SDKCommonDef.GetSmsAuthCode getSmsAuthCode(String account, int type, String newpass) {
        // The configured factory ID is appended, so the code is requested under the factory chosen
        // by setManufacture or the constructor.
        return SDK_Native.getSmsAuthCode(account, type, newpass, SDKConfig.getFactoryID());
    }

    /**
     * 用户注册并登录,已经配对的需要调用此接口
     * @param account  用户名
     * @param newpass  新密码
     * @param type     注册账号类型
     * @param smstoken 验证码
     * @return
     */
    public SDKCommonDef.UserRegisterNew userRegisterNew(String account, String newpass, int type, String smstoken) {
        // Sent with the configured factory ID, like the other register and password calls.
        return SDK_Native.userRegisterNew(account, newpass, type, smstoken, SDKConfig.getFactoryID());
    }


    /**
     * 获取家列表
     * @return
     */
    public SDKCommonDef.UserGetAddress userGetAddress() {
        // Besides returning the home list, this is what rebuilds the LAN camera cache through
        // handleData. The cache is only refreshed when an app or a thirdParty* method calls this
        // while auto-switch is on.
        SDKCommonDef.UserGetAddress r = SDK_Native.userGetAddress();
        handleData(r);
        return r;
    }

    /**
     * 获取家的摄像头列表
     * @param addressId
     * @return
     */
    public SDKCommonDef.UserGetAddressIpcs userGetAddressIpcs(String addressId) {
        return SDK_Native.userGetAddressIpcs(addressId);
    }

    /**
     * 设置家的设防，撤防状态
     * @param adressID
     * @param isAgainst
     * @return
     */
    public SDKCommonDef.AddressSetAgainst addressSetAgainst(String adressID, boolean isAgainst) {
        return SDK_Native.addressSetAgainst(adressID, isAgainst);
    }

    /**
     * 获取报警记录
     * @param pageNumber
     * @param pageSize
     * @return
     */
    public SDKCommonDef.ReAlarmEventList getAlarmEventList(int pageNumber, int pageSize) {
        return SDK_Native.getAlarmEventList(pageNumber, pageSize);
    }
    public SDKCommonDef.ReAlarmEventList getAlarmEventList(int pageNumber, int pageSize, int isRead, String begintime, String endtime) {
        return SDK_Native.getAlarmEventList(pageNumber, pageSize, isRead, begintime, endtime);
    }
    /**
     * 获取设备记录列表
     * @param pageNumber
     * @param pageSize
     * @return
     */
    public SDKCommonDef.ReDeviceEventlist getDeviceEventList(int pageNumber, int pageSize) {
        return SDK_Native.getDeviceEventList(pageNumber, pageSize);
    }

    /**
     * 获取服务记录列表
     * @param pageNumber
     * @param pageSize
     * @return
     */
    public SDKCommonDef.ReServiceEventlist getServiceEventList(int pageNumber, int pageSize) {
        return SDK_Native.getServiceEventList(pageNumber, pageSize);
    }

    /**
     * 为家配对摄像头
     * @param addressId
     * @param nickName
     * @param serial
     * @param ipcPassword
     * @return
     */
    public SDKCommonDef.AddressBindIpcs addressBindIpcs(String addressId, String nickName, String serial, String ipcPassword) {
        // A serial of exactly 10 characters loses its first two before binding, so "XY12345678" is
        // sent as "12345678". Serials of any other length are sent unchanged.
        String new_serial = serial;
        if (10 == new_serial.length()) {
            new_serial = new_serial.substring(2);
        }
        return SDK_Native.addressBindIpcs(addressId, nickName, new_serial, ipcPassword);
    }

    /**
     * 家主用户使用,主要用来取消一个临时用户对家的访问
     * @param addressId
     * @param invitedId
     * @param phone
     * @return
     */
    public SDKCommonDef.ErrorCode addressInvitedUser(String addressId, String invitedId, String phone) {
        return SDK_Native.addressInvitedUser(addressId, invitedId, phone);
    }

    /**
     * 用户使用,主要用来删除已经接受的访问
     * @param addressId
     * @param userId
     * @return
     */
    public SDKCommonDef.ErrorCode refusedInvite(String addressId, String userId) {
        return SDK_Native.refusedInvite(addressId, userId);
    }

    /**
     * 删除家信息
     * @param addressId
     * @return
     */
    public SDKCommonDef.ErrorCode userRemoveAddress(String addressId) {
        return SDK_Native.userRemoveAddress(addressId);
    }

    /**
     * 删除IPC
     * @param addressId
     * @param ipc_ids
     * @param forceDel  强制删除,默认为true,强制删除为家主操作,非家主必须会接口返回失败
     * @param evict     是否剔除，如果是剔除则保留ipcid，如果不是剔除的话，直接由服务端删除
     * @return
     */
    public SDKCommonDef.ErrorCode addressRemoveIpcs(final String addressId, final String[] ipc_ids,
                                                      boolean forceDel, boolean evict) {
        return SDK_Native.addressRemoveIpcs(addressId, ipc_ids, forceDel, evict);
    }

    /**
     * 获取云存储相关信息，未开通云存的，列表内容为空
     * @param pageNumber
     * @param pageSize
     * @return
     */
    public SDKCommonDef.QueryRecord queryRecord(int pageNumber, int pageSize) {
        return SDK_Native.queryRecord(pageNumber, pageSize);
    }

    /**
     * 请求查看/预览设备视频
     * @param type
     * @param ipc_id
     * @return
     */
    public SDKCommonDef.ReqWatchIpc reqWatchIpc(SDKCommonDef.EStreamType type, String ipc_id) {
        // Sends the stored session IDs and the stream type's value(), so this only works after a
        // successful login.
        return SDK_Native.reqWatchIpc(_userId, _clientId, type.value(), ipc_id);
    }

    /**
     * 请求停止查看设备视频
     * @param ipc_id
     * @param url
     * @param isPlayback 是否为回放
     * @return
     */
    public SDKCommonDef.ErrorCode reqStopWatchIpc(String ipc_id, String url, boolean isPlayback) {
        // Uses the same session IDs as reqWatchIpc. isPlayback tells the server which kind of
        // watch is ending.
        return SDK_Native.reqStopWatchIpc(_userId, _clientId, ipc_id, url, isPlayback);
    }

    /**
     * 获取家访客
     * @return
     */
    public SDKCommonDef.AddressVisitors getAddressVisitors() {
        return SDK_Native.getAddressVisitors();
    }

    /**
     * 取消邀请用户
     * @param addressId
     * @param userId
     * @return
     */
    public SDKCommonDef.ErrorCode addressNoInvitedUser(String addressId, String userId) {
        return SDK_Native.addressNoInvitedUser(addressId, userId);
    }

    /**
     * 请求语音对讲
     * @param ipcId
     * @return
     */
    public SDKCommonDef.ReqStartTalkIpc reqStartTalkIpc(String ipcId) {
        // Returns the server host, RTP port and app SSRC that commonMediaTalk passes to the voice
        // engine.
        return SDK_Native.reqStartTalkIpc(ipcId);
    }

    /**
     * 停止语音对讲
     * @param ipcId
     * @param ssrc
     * @return
     */
    public SDKCommonDef.ErrorCode reqStopTalkIpc(String ipcId, int ssrc) {
        // ssrc must be the value returned when the talk started, which commonMediaTalk reports in
        // AppMediaTalkStatus.ssrc.
        return SDK_Native.reqStopTalkIpc(ipcId, ssrc);
    }

    /**
     * 获取IPC 实时图片
     * @param ipcIds
     * @return
     */
    public SDKCommonDef.GetIpcImg getIpcImg(String[] ipcIds) {
        return SDK_Native.getIpcImg(ipcIds);
    }

    /**
     * 摄像头绑定或修改传感器
     * @param ipcId
     * @param sensorId
     * @param type
     * @param AddressId
     * @return
     */
    public SDKCommonDef.ErrorCode ipcBindSensors(String ipcId, String sensorId, int type, String AddressId) {
        return SDK_Native.ipcBindSensors(ipcId, sensorId, type, AddressId);
    }

    /**
     * 增加一个家
     * @param name
     * @param address
     * @param takephoto  第一个摄像头照片
     * @return AddressId
     */
    public SDKCommonDef.UserAddAddress userAddAddress(String name, String address, String takephoto) {
        return SDK_Native.userAddAddress(name, address, takephoto);
    }

    /**
     * 检查更新版本
     * @param ipcId
     * @return
     */
    public SDKCommonDef.CheckIpcUpdate checkIpcUpdate(String ipcId) {
        return SDK_Native.checkIpcUpdate(ipcId);
    }

    /**
     * IPC 开始更新版本
     * @param ipcId
     * @param server_path
     * @return
     */
    public SDKCommonDef.ErrorCode reqUpdateIpcPackage(String ipcId, String server_path) {
        // Also sends the session IDs, so it needs a prior login.
        return SDK_Native.reqUpdateIpcPackage(_userId, _clientId, ipcId, server_path);
    }

    /**
     * 修改密码
     * @param oldPassword MD5加密前的
     * @param newPassword MD5加密前的
     * @return
     */
    public SDKCommonDef.ErrorCode userChangePwd(String oldPassword, String newPassword) {
        return SDK_Native.userChangePwd(oldPassword, newPassword);
    }

    /**
     * 设置 IPC 上的 OSD 时间字符串信息 设置成功后,IPC 上的视频将有改变。需等待 IPC 成功启动后，视频才会
     * 显示其名称和播放时间信息
     * @param ipcId
     * @param osdName
     * @return
     */
    public SDKCommonDef.ErrorCode setIpcOsd(String ipcId, String osdName) {
        return SDK_Native.setIpcOsd(ipcId, osdName);
    }

    /**
     * 设置 IPC 摄像头的图像反转
     * @param ipcId
     * @param imageReverseType
     * @return
     */
    public SDKCommonDef.ErrorCode setIpcImageReverse(String ipcId, SDKCommonDef.EImageReverseType imageReverseType) {
        // The enum is converted to its value() before crossing into native code.
        return SDK_Native.setIpcImageReverse(ipcId, imageReverseType.value());
    }

    /**
     * 忘记密码修改密码
     * @param userName 用户名
     * @param authCode   短信验证码
     * @param newPassword 密码
     * @param encryptKey  MD5(newPassword+MD5（authCode）)
     * @param userNameType 用户名类型  1:userid  2:手机号  3:邮箱 4:默认账号
     * @return
     */
    public SDKCommonDef.ErrorCode forgetPwd(String userName, String authCode, String newPassword, String oldPass,
                                             String encryptKey, int userNameType) {
        // The configured factory ID is appended to the caller's arguments.
        return SDK_Native.forgetPwd(userName, authCode, newPassword, oldPass, encryptKey, userNameType, SDKConfig.getFactoryID());
    }



    /**
     * @param userName     用户名
     * @param authCode     短信验证码
     * @param userNameType 用户名类型  1:userid  2:手机号  3:邮箱  4:默认账号
     * @param newPassword  密码（MD5加密）
     * @return
     */
    public SDKCommonDef.ForgetPwdNew forgetPwdNew(String userName, String authCode, String newPassword,
                                                    int userNameType) {
        return SDK_Native.forgetPwdNew(userName, authCode, newPassword, userNameType, SDKConfig.getFactoryID());
    }

    /**
     * @param userName     用户名
     * @param user_name_type
     * @return
     */
    public SDKCommonDef.MobileExists mobileExists(String userName, int user_name_type) {
        // Also used by the thirdPartyLogin overloads with type 2 to decide between login and
        // registration.
        return SDK_Native.mobileExists(userName, user_name_type, SDKConfig.getFactoryID());
    }


    /**
     * 查询家所有传感器列表
     * @param AdressID
     * @return
     */
    public SDKCommonDef.UserGetAddressIpcSensors userGetAddressIpcSensors(String AdressID) {
        return SDK_Native.userGetAddressIpcSensors(AdressID);
    }

    /**
     * 摄像头解绑传感器
     * @param ipcID
     * @param sensorId
     * @return
     */
    public SDKCommonDef.ErrorCode ipcRemoveSensors(String ipcID, String sensorId) {
        return SDK_Native.ipcRemoveSensors(ipcID, sensorId);
    }

    /**
     * 修改家名称, 主用户/运维可以设置
     * @param addressInfo 原家信息，传原对象或新建对象，必须包含Address_id
     * @param NickName     家名称
     * @param takePhotoUrl 传进去的是旧图片地址
     * @return
     */
    public SDKCommonDef.ErrorCode editAddressInfo(SDKCommonDef.AddressInfo addressInfo,
                                                    String NickName, String takePhotoUrl) {
        return SDK_Native.editAddressInfo(addressInfo, NickName, takePhotoUrl);
    }

    /**
     * 设置IPC 端wifi密码
     * @param ipcId
     * @param encryptType
     * @param password
     * @param ssid
     * @param wifiPassword
     * @return
     */
    public SDKCommonDef.ErrorCode updateIpcWifipwd(String ipcId, SDKCommonDef.IpcEncryptType encryptType,
                                                     byte[] password, String ssid, String wifiPassword) {
        // The encryption enum is sent as its value(), and the byte array goes through unchanged.
        return SDK_Native.updateIpcWifipwd(ipcId, encryptType.value(), password, ssid, wifiPassword);
    }

    /**
     * 摄像头升级检查
     * @return
     */
    public SDKCommonDef.CheckAllIpcUpdate checkAllIpcUpdate() {
        return SDK_Native.checkAllIpcUpdate();
    }

    /**
     * 升级所有摄像头
     * @param ipcs
     * @return
     */
    public SDKCommonDef.AllIpcUpdate allIpcUpdate(SDKCommonDef.IpcInfomation[] ipcs) {
        return SDK_Native.allIpcUpdate(ipcs);
    }

    /**
     * 按月获取摄像头云相关的数据统计信息
     * @param ipcId
     * @param date
     * @return
     */
    public SDKCommonDef.appGetIpcFileMonthInfo getIpcFileMonthInfo(String ipcId, String[] date) {
        return SDK_Native.getIpcFileMonthInfo(ipcId, date);
    }

    /**
     * 获取摄像头云存储文件信息
     * @param ipcId
     * @param month
     * @return
     */
    public SDKCommonDef.appGetIpcFileInfo getIpcFileInfo(String ipcId, String month) {
        return SDK_Native.getIpcFileInfo(ipcId, month);
    }

    /**
     * 获取摄像头云存储文件信息
     * @param ipcId
     * @param month
     * @param pageNumber
     * @param pageSize
     * @return
     */
    public SDKCommonDef.appGetIpcFileInfo getIpcFileInfo(String ipcId, String month, int pageNumber, int pageSize) {
        return SDK_Native.getIpcFileInfo(ipcId, month, pageNumber, pageSize);
    }

    /**
     * 下载IPC文件
     * @param ipcId
     * @param fileName
     * @param fileType
     * @return
     */
    public SDKCommonDef.appDownloadIpcFile downloadIpcFile(String ipcId, String fileName, String fileType) {
        return SDK_Native.downloadIpcFile(ipcId, fileName, fileType);
    }

    /**
     * 停止下载文件
     * @param ipcId
     * @param token
     * @param url
     * @return
     */
    public SDKCommonDef.ErrorCode stopDownloadFile(String ipcId, String token, String url) {
        // Forwards to reqStopDownloadFile, whose native name differs from this method's name.
        return SDK_Native.reqStopDownloadFile(ipcId, token, url);
    }

    /**
     * 刷新IPC，添加ipc后可以调用，添加一个摄像头后，摄像头端需要较长的时间才能启动服务，
     * 或者在向IPC发送WIFI信息后，需要较长的时间IPC端才会应这些配置，目前IPC端状态去刷新，以避免用户等待太长时间
     * @param ipcId
     * @return
     */
    public SDKCommonDef.ErrorCode RefreshIpc(String ipcId) {
        return SDK_Native.RefreshIpc(ipcId);
    }

    /**
     * 清除IPC TF卡信息
     * @param ipcId
     * @return
     */
    public SDKCommonDef.ErrorCode formatIpcTF(String ipcId) {
        return SDK_Native.formatIpcTF(ipcId);
    }

    /**
     * 刷新ipc在线状态
     * @param ipcId
     * @return
     */
    public SDKCommonDef.refreshIpcIsOnline refreshIpcIsOnline(String ipcId) {
        // Uses the same 10-character serial trimming as addressBindIpcs before sending, and also
        // sends the session IDs.
        String serial = ipcId;
        if (10 == serial.length()) {
            serial = serial.substring(2);
        }
        return SDK_Native.reqRefreshIpcIsOnline(_userId, _clientId, serial);
    }

    /**
     * 设置 IPC 设防状态
     * @param ipcIds
     * @param armed
     * @return
     */
    public SDKCommonDef.ErrorCode setIPCArming(String[] ipcIds, boolean armed) {
        // Forwards to the native setIPCArmed with the session IDs, applying one armed state to
        // every ID in the array.
        return SDK_Native.setIPCArmed(_userId, _clientId, ipcIds, armed);
    }

    /**
     * 修改IPC 名称 IpcLocation
     * @param ipcImformation
     * @return
     */
    public SDKCommonDef.ErrorCode updateIpcInfo(SDKCommonDef.IpcInfomation ipcImformation) {
        return SDK_Native.updateIpcInfo(ipcImformation);
    }

    /**
     * @param isMD5Password 原始密码是否为MD5加密过的
     */
    public SDKCommonDef.ErrorCode updateIpcInfo(SDKCommonDef.IpcInfomation ipcImformation, boolean isMD5Password) {
        // Writes app_factory into the caller's object before sending it: the configured factory ID
        // when the password is flagged as already hashed, otherwise an empty string. The caller's
        // object keeps this value after the call.
        if (isMD5Password) {
            ipcImformation.app_factory = SDKConfig.getFactoryID();
        } else {
            ipcImformation.app_factory = "";
        }
        return SDK_Native.updateIpcInfo(ipcImformation);
    }

    /**
     * @param account
     * @param passwd
     * @param logintag 1:手机登录，2:后台登录
     * @param tourial
     * @return
     */
    public SDKCommonDef.HomeUserLogin homeUserLogin(String account, String passwd, String tourial, int logintag) {
        // The tourial argument is placed in the nickName position, and null is sent as the
        // tutorial, with Lang_chs and platform 0.
        return homeUserLogin(account, passwd, SDKCommonDef.LangType.Lang_chs, null, 0, tourial, logintag);
    }

    /**
     * @param account
     * @param password
     * @param lang
     * @param tourial
     * @param pt
     * @param nickName
     * @param logintag
     * @return
     */
    public SDKCommonDef.HomeUserLogin homeUserLogin(String account, String password, SDKCommonDef.LangType lang,
                                                      String tourial, int pt, String nickName, int logintag) {
        // Same as the full overload with auto-login set to false.
        return homeUserLogin(account, password, lang, tourial, pt, nickName, logintag, false);
    }

    /**
     * @param account
     * @param password
     * @param lang
     * @param tourial
     * @param pt
     * @param nickName
     * @return
     */
    public SDKCommonDef.HomeUserLogin homeUserLogin(String account, String password, SDKCommonDef.LangType lang,
                                                      String tourial, int pt, String nickName, int logintag, boolean isAutoLogin) {
        // Sends the configured factory ID. The session IDs are stored only on ERR_OK, the same way
        // userLogin does it.
        SDKCommonDef.HomeUserLogin login = SDK_Native.homeUserLogin(account, password, lang, tourial, pt, nickName,
                                                                      SDKConfig.getFactoryID(), logintag, isAutoLogin);
        if (login != null && SDKCommonDef.ErrorCode.ERR_OK == login.res) {
            _userId = login.userid;
            _clientId = login.clientid;
        }
        return login;
    }

    /**
     * 添加房间
     * @param addressId
     * @param nickName
     * @param roomId
     * @return
     */
    public SDKCommonDef.ErrorCode addRoom(String addressId, String nickName, int roomId) {
        return SDK_Native.addRoom(addressId, nickName, roomId);
    }

    /**
     * 房间重命名
     * @param addressId
     * @param nickName
     * @param roomId
     * @return
     */
    public SDKCommonDef.ErrorCode editroom(String addressId, String nickName, String groupId, int roomId) {
        return SDK_Native.editroom(addressId, nickName, groupId, roomId);
    }

    /**
     * 删除房间
     * @param roomId
     * @return
     */
    public SDKCommonDef.ErrorCode delRoom(String[] roomId) {
        return SDK_Native.delRoom(roomId);
    }

    /**
     * 获取所有房间信息
     * @return
     */
    public SDKCommonDef.GetAllRoom getAllRoom() {
        return SDK_Native.getAllRoom();
    }

    /**
     * 添加子用户
     * @param addressId
     * @param name
     * @param password
     * @param nick
     * @return
     */
    public SDKCommonDef.ErrorCode addUser(String addressId, String name, String password, String nick) {
        // Defaults the account type to 1 and links the sub user to the single given home.
        return addUser(addressId, name, password, nick, 1);
    }


    /**
     * 添加子用户
     * @param addressId      关联的家,必传
     * @param name           账号，必传
     * @param password       密码，传MD5加密后的，必传
     * @param nick           昵称，可不传
     * @param user_name_type 1:用户ID，2:手机号，3:邮箱 4:默认账号
     * @return
     */
    public SDKCommonDef.ErrorCode addUser(String addressId, String name, String password, String nick, int user_name_type) {
        // Wraps the single home ID in a one-element array, so every addUser path ends in
        // addUserWithAddresses.
        return addUserWithAddresses(new String[]{addressId}, name, password, nick, user_name_type);
    }

    /**
     * 添加子用户,给子用户分配多个家，多个
     * @param addressIds 关联多个家的地址
     * @param name
     * @param password
     * @param nick
     * @return
     */
    public SDKCommonDef.ErrorCode addUserWithAddresses(String[] addressIds, String name, String password, String nick) {
        return addUserWithAddresses(addressIds, name, password, nick, 1);
    }

    /**
     * @param addressIds
     * @param name
     * @param password
     * @param nick
     * @param user_name_type 用户名类型,1:用户ID，2:手机号，3:邮箱 4:默认账号
     * @return
     */
    public SDKCommonDef.ErrorCode addUserWithAddresses(String[] addressIds, String name, String password, String nick, int user_name_type) {
        // Sends the configured factory ID together with the home list.
        return SDK_Native.addUser(addressIds, name, password, nick, SDKConfig.getFactoryID(), user_name_type);
    }

    /**
     * 删除子用户
     * @param child_uid
     * @return
     */
    public SDKCommonDef.ErrorCode delSubUser(String child_uid) {
        return SDK_Native.delSubUser(child_uid);
    }

    /**
     * 获取所有子用户
     * @return
     */
    public SDKCommonDef.GetAllSubUser getAllSubUser() {
        return SDK_Native.getAllSubUser();
    }

    /**
     * 为家绑定IPC
     * @param AdressID
     * @param info
     * @return
     */
    public SDKCommonDef.ErrorCode homeBindIpc(String AdressID, SDKCommonDef.IpcInfomation info) {
        // Trims a 10-character serial to its last 8 characters inside the caller's object, so the
        // caller sees the changed serial after the call.
        if (10 == info.ipc_serial_number.length()) {
            info.ipc_serial_number = info.ipc_serial_number.substring(2);
        }
        return SDK_Native.homeBindIpc(AdressID, info);
    }

    /**
     * 为家绑定AppSensorInfo
     * @param AdressID
     * @param ipcID
     * @param sensor
     * @return
     */
    public SDKCommonDef.ErrorCode homeBindSensors(String AdressID, String ipcID, SDKCommonDef.AppSensorInfo sensor) {
        return SDK_Native.homeBindSensors(AdressID, ipcID, sensor);
    }

    /**
     * 添加场景
     * @param info
     * @return
     */
    public SDKCommonDef.AddScence addScence(SDKCommonDef.ScenceEntity info) {
        return SDK_Native.addScence(info);
    }

    /**
     * 编辑场景
     * @param info
     * @param scence_dev_info
     * @return
     */
    public SDKCommonDef.ErrorCode editScence(SDKCommonDef.ScenceEntity info,
                                               SDKCommonDef.ScenceDeviceEntity[] scence_dev_info) {
        return SDK_Native.editScence(info, scence_dev_info);
    }

    /**
     * 删除场景
     * @param scence_ids
     * @return
     */
    public SDKCommonDef.ErrorCode delScence(String[] scence_ids) {
        return SDK_Native.delScence(scence_ids);
    }

    /**
     * 获取所有场景
     * @return
     */
    public SDKCommonDef.GetAllScence getAllScence() {
        return SDK_Native.getAllScence();
    }

    /**
     * 获取场景的详细信息
     * @param scence_id
     * @return
     */
    public SDKCommonDef.GetScenceInfo getScenceInfo(String scence_id) {
        return SDK_Native.getScenceInfo(scence_id);
    }

    /**
     * 控制设备
     * @param info
     * @return
     */
    public SDKCommonDef.DeviceAction deviceAction(SDKCommonDef.DeviceEntity[] info) {
        return SDK_Native.deviceAction(info);
    }

    /**
     * 打开场景
     * @param info
     * @return
     */
    public SDKCommonDef.ErrorCode openScence(String info) {
        return SDK_Native.openScence(info);
    }

    /**
     * 获取房间设备状态
     * @param room_id
     * @return
     */
    public SDKCommonDef.RoomDeviceStatus roomDeviceStatus(String room_id) {
        return SDK_Native.roomDeviceStatus(room_id);
    }

    /**
     * 删除设备
     * @param sensorId
     * @return
     */
    public SDKCommonDef.ErrorCode removeDevice(String sensorId) {
        return SDK_Native.removeDevice(sensorId);
    }

    /**
     * 设备重命名
     * @param sensorId
     * @param sensor_name
     * @return
     */
    public SDKCommonDef.ErrorCode editDeviceName(String sensorId, String sensor_name) {
        return SDK_Native.editDeviceName(sensorId, sensor_name);
    }

    /**
     * 设置家设防/撤防
     * @param addressID
     * @param isAgainst
     * @return
     */
    public SDKCommonDef.HomeSetAgainst setHomeArming(String addressID, boolean isAgainst) {
        // Forwards to the native homeSetAgainst. isAgainst true arms the home, following the
        // method's doc comment.
        return SDK_Native.homeSetAgainst(addressID, isAgainst);
    }

    /**
     * 获取PM2.5 温度 湿度 氧气
     * @param ipc_id
     * @param currenttime  如 "2013-08-15 18:30:12"
     * @param starttime
     * @param endtime
     * @return
     */
    public SDKCommonDef.GetIpcAirQuality getIpcAirQuality(String ipc_id, String currenttime, String starttime, String endtime) {
        return SDK_Native.getIpcAirQuality(ipc_id, currenttime, starttime, endtime);
    }

    public SDKCommonDef.ErrorCode editHomeUserInfo(String address_id, String nickName, String takePhotoUrl) {
        return SDK_Native.editHomeUserInfo(address_id, nickName, takePhotoUrl);
    }

    public SDKCommonDef.UserAddHome userAddHome(String name, String address, String takephoto) {
        return SDK_Native.userAddHome(name, address, takephoto);
    }

    /**
     * 编辑场景基本信息
     * @param name
     * @param ScenceId
     * @return
     */
    public SDKCommonDef.ErrorCode editScenceBaseInfo(String name, String ScenceId) {
        return SDK_Native.editScenceBaseInfo(name, ScenceId);
    }

    public SDKCommonDef.GetRoomDevice getRoomDevice(String room_id) {
        return SDK_Native.getRoomDevice(room_id);
    }

    public SDKCommonDef.ErrorCode editSensorChildDeviceName(String sensor_id, String sensor_name) {
        return SDK_Native.editSensorChildDeviceName(sensor_id, sensor_name);
    }

    public SDKCommonDef.ErrorCode resetChildAccountPass(String uid, String password) {
        return SDK_Native.resetChildAccountPass(uid, password);
    }

    public SDKCommonDef.ErrorCode appMutiDeviceControl(SDKCommonDef.DeviceControl[] ipcs) {
        return SDK_Native.appMutiDeviceControl(ipcs);
    }

    public SDKCommonDef.GetHomeAllSensor getHomeAllSensor(String AddressId) {
        return SDK_Native.getHomeAllSensor(AddressId);
    }

    public SDKCommonDef.ErrorCode moveDevice2Room(String room_id, String[] sensor_ids) {
        return SDK_Native.moveDevice2Room(room_id, sensor_ids);
    }

    public SDKCommonDef.HomeDeviceStatus homeDeviceStatus(String addressId) {
        return SDK_Native.homeDeviceStatus(addressId);
    }

    public SDKCommonDef.ErrorCode homeReSetSensors(String ipcId, String AddressId, SDKCommonDef.AppSensorInfo sensor) {
        return SDK_Native.homeReSetSensors(ipcId, AddressId, sensor);
    }

    public SDKCommonDef.ErrorCode delAlarm(String[] ids) {
        return SDK_Native.delAlarm(ids);
    }

    public SDKCommonDef.ErrorCode delAlarmByAddrID(String AdressId) {
        return SDK_Native.delAlarmByAddrID(AdressId);
    }

    public SDKCommonDef.GetLinkageScenceAlarm getLinkageScenceAlarm(String scene_id) {
        return SDK_Native.getLinkageScenceAlarm(scene_id);
    }

    public SDKCommonDef.ErrorCode appMutiLinkageScenceAlarm(String scene_id, SDKCommonDef.LinkageScenceAlarm[] alarm) {
        return SDK_Native.appMutiLinkageScenceAlarm(scene_id, alarm);
    }

    /**
     * 设置IPC的动检测开关
     * @param ipcId
     * @param action_detect
     * @return
     */
    public SDKCommonDef.ErrorCode setIPCMotionDetect(String ipcId, boolean action_detect) {
        // Sends the session IDs, like the other setIPC* switches below.
        return SDK_Native.setIPCMotionDetect(_userId, _clientId, ipcId, action_detect);
    }

    public SDKCommonDef.ErrorCode ipcAutoLevelUp(String ipcId, boolean isOpen) {
        return SDK_Native.ipcAutoLevelUp(ipcId, isOpen);
    }

    /**
     * 设置IPC的防闪烁
     * @param ipcId
     * @param antiflicker
     * @return
     */
    public SDKCommonDef.ErrorCode setIPCAntiFlicker(String ipcId, boolean antiflicker) {
        // Needs a logged-in session, because the stored user and client IDs are sent.
        return SDK_Native.setIPCAntiFlicker(_userId, _clientId, ipcId, antiflicker);
    }

    public SDKCommonDef.AppWiFiAPScannig appWiFiAPScannig(String ipcId) {
        return SDK_Native.appWiFiAPScannig(ipcId);
    }

    /**
     * 设置IPC的报警音 true打开报警音
     * @param ipcId
     * @param alarm
     * @return
     */
    public SDKCommonDef.ErrorCode setIPCAlarmSound(String ipcId, boolean alarm) {
        return SDK_Native.setIPCAlarmSound(_userId, _clientId, ipcId, alarm);
    }

    /**
     * 修改手机号
     * @param flag            1:前台修改手机号码，2:后台修改手机，3:修改邮箱
     * @param phone           手机号
     * @param vtified_phone   原手机号
     * @param firstAuthCode   原手机号验证码
     * @param smscode         新手机号验证码
     * @param noThirdPartyPwd 不使用第三方平台密码
     * @return
     */
    public SDKCommonDef.ErrorCode changeMobile(int flag, String phone, String vtified_phone, String firstAuthCode, String smscode, String pass, String noThirdPartyPwd) {
        // The configured factory ID is appended after the caller's arguments.
        return SDK_Native.changeMobile(flag, phone, vtified_phone, firstAuthCode, smscode, pass, noThirdPartyPwd, SDKConfig.getFactoryID());
    }

    /**
     * 用户注册
     * @param account          用户名
     * @param newpassword      新密码 MD5加密过的
     * @param nickname         昵称
     * @param type             1:手机，2:邮箱
     * @return
     */
    public SDKCommonDef.ErrorCode userRegister3(String account, String newpassword, String[] nickname,
                                                  String[] pwds, int type) {
        // The nickname and password arrays are sent as given. thirdPartyLogin builds them with
        // equal length.
        return SDK_Native.userRegister3(account, newpassword, nickname, pwds, type, SDKConfig.getFactoryID());
    }

    /**
     * 有摄像头接口，打开或者关闭视频
     * @param ipcId
     * @param isOpen
     * @return
     */
    public SDKCommonDef.ErrorCode setIPCVideoEnable(String ipcId, boolean isOpen) {
        // Also needs the session IDs, unlike setOpAVSwitch below.
        return SDK_Native.setIPCVideoEnable(_userId, _clientId, ipcId, isOpen);
    }

    /**
     * 有摄像头接口，是否允许声音采集
     * @param ipcId
     * @param isOpen
     * @return
     */
    public SDKCommonDef.ErrorCode setOpAVSwitch(String ipcId, boolean isOpen) {
        return SDK_Native.setOpAVSwitch(ipcId, isOpen);
    }

    /**
     * 发送短信
     * @param mobile           手机号
     * @param pwd              明文密码
     * @param noThirdPartyPwd 是否使用第三方平台密码
     * @param type             1:注册,2:忘记密码
     * @return
     */
    public SDKCommonDef.AppSendSms appSendSMS(String mobile, String pwd, String noThirdPartyPwd, int type) {
        // The configured factory ID goes with the SMS request.
        return SDK_Native.appSendSMS(mobile, pwd, noThirdPartyPwd, type, SDKConfig.getFactoryID());
    }

    /**
     * 添加房间
     * @param addressId
     * @param name
     * @param takePhotoUrl
     * @param type          房间类型
     * @return
     */
    public SDKCommonDef.ErrorCode addRoomByAddress(String addressId, String name, String takePhotoUrl, int type) {
        return SDK_Native.addRoomByAddress(addressId, name, takePhotoUrl, type);
    }

    /**
     * 场景添加
     * @param addressId
     * @param info
     * @return
     */
    public SDKCommonDef.AddScence_01 addScenceByAddress
            (String addressId, SDKCommonDef.ScenceEntity info) {
        return SDK_Native.addScenceByAddress(addressId, info);
    }

    /**
     * 获取房间
     * @param addressId
     * @return
     */
    public SDKCommonDef.GetAllRoom_01 getAllRoomByAddress(
            String addressId) {
        return SDK_Native.getAllRoomByAddress(addressId);
    }

    /**
     * 获取全部场景
     * @param addressId
     * @return
     */
    public SDKCommonDef.GetAllScence_01 getAllScenceByAddress(
            String addressId) {
        return SDK_Native.getAllScenceByAddress(addressId);
    }

    /**
     * 获取报警详情列表
     * @param addressId
     * @param pageNumber
     * @param pageSize
     * @return
     */
    public SDKCommonDef.ReAlarmEventList_02 getAlarmEventListByAddress(String addressId,
                                                             int pageNumber, int pageSize) {
        return SDK_Native.getAlarmEventListByAddress(addressId, pageNumber, pageSize);
    }

    public SDKCommonDef.ReAlarmEventList_02 getAlarmEventListByAddress(String addressId,
                                                                         int pageNumber, int pageSize, int isRead, String begintime,
                                                                         String endtime) {
        return SDK_Native.getAlarmEventListByAddress(addressId, pageNumber, pageSize, isRead, begintime, endtime);
    }
    /**
     * 获取设备的设备记录
     * @param addressId
     * @param pageNumber
     * @param pageSize
     * @param device_id
     * @return
     */
    public SDKCommonDef.ReDeviceEventlist_02 getDeviceEventListByAddress(String addressId,
                                                             int pageNumber, int pageSize, String device_id) {
        return SDK_Native.getDeviceEventListByAddress(addressId, pageNumber, pageSize, device_id);
    }

    /**
     * 绑定子用户关联
     * @param userId
     * @param addressId
     * @param type
     * @return
     */
    public SDKCommonDef.ErrorCode addressInvitedUserNew(String userId, String addressId, int type) {
        // This and the next two binding calls all add the configured factory ID.
        return SDK_Native.addressInvitedUserNew(userId, addressId, type, SDKConfig.getFactoryID());
    }

    /**
     * 根据手机号绑定子用户
     * @param mobile
     * @param addressId
     * @param type
     * @return
     */
    public SDKCommonDef.ErrorCode addressNoInvitedUserNew(String mobile, String addressId, int type) {
        return SDK_Native.addressNoInvitedUserNew(mobile, addressId, type, SDKConfig.getFactoryID());
    }

    /**
     * 用户绑定批量关联
     * @param addressId
     * @param uids
     * @param type
     * @return
     */
    public SDKCommonDef.ErrorCode addressInviteMultiUser(String addressId, String[] uids, int type) {
        return SDK_Native.addressInviteMultiUser(addressId, uids, type, SDKConfig.getFactoryID());
    }

    public SDKCommonDef.ErrorCode setTimeScence(String app_status, boolean app_start_on, String app_time) {
        return SDK_Native.setTimeScence(app_status, app_start_on, app_time);
    }

    public SDKCommonDef.getAlarmInfo GetAlarmInfo(String uxid) {
        return SDK_Native.GetAlarmInfo(uxid);
    }

    /**
     * 批量验证号码是否存在
     * @param mobile
     * @param type
     * @return
     */
    public SDKCommonDef.MutiUsersExists mutiUsersExists(String[] mobile, int type) {
        // Type 2 is what the third-party flows use, and the reply's notexists list drives
        // thirdPartyMultiUserRegister.
        return SDK_Native.mutiUsersExists(mobile, type, SDKConfig.getFactoryID());
    }

    public SDKCommonDef.MutiUsersRegitser mutiUsersRegister(SDKCommonDef.UserRegister[] data, int type) {
        return SDK_Native.mutiUsersRegister(data, type, SDKConfig.getFactoryID());
    }

    /**
     * 获取指支纹智能锁
     * @param scene_id
     * @return
     */
    public SDKCommonDef.GetLockFingerPrint getLockFingerPrint(String scene_id) {
        return SDK_Native.getLockFingerPrint(scene_id);
    }

    /**
     * 添加指纹
     * @param fineger
     * @return
     */
    public SDKCommonDef.ErrorCode addLockFingerPrint(SDKCommonDef.FingerPrintScence fineger) {
        return SDK_Native.addLockFingerPrint(fineger);
    }

    /**
     * 编辑指纹
     * @param fineger
     * @return
     */
    public SDKCommonDef.ErrorCode editLockFingerPrint(SDKCommonDef.FingerPrintScence fineger) {
        return SDK_Native.editLockFingerPrint(fineger);
    }

    public SDKCommonDef.ErrorCode delLockFingerPrint(SDKCommonDef.FingerPrintScence fineger) {
        return SDK_Native.delLockFingerPrint(fineger);
    }

    public SDKCommonDef.ErrorCode setIPCTimeZone(String ipcId, String nightStart, int nightDuration) {
        // Sends the session IDs with the night start string and its duration.
        return SDK_Native.setIPCTimeZone(_userId, _clientId, ipcId, nightStart, nightDuration);
    }

    public SDKCommonDef.ErrorCode setIPCRecordPolicy(String ipcId, SDKCommonDef.SetRecord_policy[] policys, boolean enable) {
        // Forwards to the native appSetIpcRecording, whose name differs from this method's name.
        return SDK_Native.appSetIpcRecording(ipcId, policys, enable);
    }

    public SDKCommonDef.AddHomeAppliance addHomeAppliance(String sensor_id, String AddressId, String name, SDKCommonDef.SensorChildEntity info) {
        return SDK_Native.addHomeAppliance(sensor_id, AddressId, name, info);
    }

    public SDKCommonDef.GetHomeAppliance getHomeAppliance(String sensor_id, String AddressId, String name) {
        return SDK_Native.getHomeAppliance(sensor_id, AddressId, name);
    }

    public SDKCommonDef.ErrorCode delHomeAppliance(String sensor_id, String AddressId, String appliance_id, String oper_userid) {
        return SDK_Native.delHomeAppliance(sensor_id, AddressId, appliance_id, oper_userid);
    }

    public SDKCommonDef.ErrorCode delAlreadyStudyApplianceScence(String sensor_id, String appliance_id, SDKCommonDef.ApplianceScenceKeySceneInfo[] scence) {
        return SDK_Native.delAlreadyStudyApplianceScence(sensor_id, appliance_id, scence);
    }

    public SDKCommonDef.ErrorCode controlApplianceKeyButton(String sensor_id, String appliance_id, String keyid, String oper_userid, int op_type) {
        return SDK_Native.controlApplianceKeyButton(sensor_id, appliance_id, keyid, oper_userid, op_type);
    }

    public SDKCommonDef.ErrorCode editHomeAppliance(String sensor_id, String AddressId, String appliance_id, String appliance_nickname, String buttons, String nickname) {
        return SDK_Native.editHomeAppliance(sensor_id, AddressId, appliance_id, appliance_nickname, buttons, nickname);
    }

    public SDKCommonDef.ErrorCode switchLanguage(SDKCommonDef.LangType lang) {
        return SDK_Native.switchLanguage(lang);
    }

    public SDKCommonDef.ErrorCode startStudyApplianceButton(String sensor_id, String appliance_id, String userid, String keyid, int timeout) {
        return SDK_Native.startStudyApplianceButton(sensor_id, appliance_id, userid, keyid, timeout);
    }

    public SDKCommonDef.ErrorCode stopStudyApplianceButton(String sensor_id, String appliance_id, String userid, String nickname, boolean bAdd, SDKCommonDef.ApplianceScenceKeySceneInfo scence) {
        return SDK_Native.stopStudyApplianceButton(sensor_id, appliance_id, userid, nickname, bAdd, scence);
    }

    public SDKCommonDef.GetAlreadyStudyApplianceButton getAlreadyStudyApplianceButton(String sensor_id, String appliance_id) {
        return SDK_Native.getAlreadyStudyApplianceButton(sensor_id, appliance_id);
    }

    public SDKCommonDef.ErrorCode editAlreadyStudyApplianceScence(String sensor_id, String appliance_id, SDKCommonDef.ApplianceScenceKeySceneInfo[] scence) {
        return SDK_Native.editAlreadyStudyApplianceScence(sensor_id, appliance_id, scence);
    }

    public SDKCommonDef.ErrorCode setIPCArmingDelayTime(String ipcId, int delay_time) {
        // Forwards to the native setIPCArmedDelayTime with the session IDs.
        return SDK_Native.setIPCArmedDelayTime(_userId, _clientId, ipcId, delay_time);
    }

    public SDKCommonDef.GetIpcInfo getIpcInfoBySerialNumber(String serialNumber) {
        return SDK_Native.getIpcInfoBySerialNumber(serialNumber);
    }

    public SDKCommonDef.ErrorCode editSubUser(String uid, String account, String pwd, boolean enabled, String nickname, String[] address_id, int user_name_type) {
        return SDK_Native.editSubUser(uid, account, pwd, enabled, nickname, address_id, user_name_type);
    }

    public SDKCommonDef.AppGetDeviceStatus appGetDeviceStatus(String sensor_id, String ipc_id) {
        return SDK_Native.appGetDeviceStatus(sensor_id, ipc_id);
    }

    public SDKCommonDef.ErrorCode appIPCRestoreSettings(String sensor_id) {
        return SDK_Native.appIPCRestoreSettings(sensor_id);
    }

    public SDKCommonDef.ErrorCode appControlPTZ(String sensor_id, int type, int step) {
        return SDK_Native.appControlPTZ(sensor_id, type, step);
    }

    public SDKCommonDef.AppGetPresetInfo appGetPresetInfo(String sensor_id) {
        return SDK_Native.appGetPresetInfo(sensor_id);
    }

    public SDKCommonDef.AppAddPreset appAddPreset(String sensor_id, String name) {
        return SDK_Native.appAddPreset(sensor_id, name);
    }

    public SDKCommonDef.ErrorCode appModifyPreset(String sensor_id, int id, String name) {
        return SDK_Native.appModifyPreset(sensor_id, id, name);
    }

    public SDKCommonDef.ErrorCode appEditPresetInfo(String sensor_id, int presetId, String appPresetName) {
        return SDK_Native.appEditPresetInfo(sensor_id, presetId, appPresetName);
    }

    public SDKCommonDef.ErrorCode appDelPreset(String sensor_id, int id) {
        return SDK_Native.appDelPreset(sensor_id, id);
    }

    public SDKCommonDef.ErrorCode appGotoPreset(String sensor_id, int id) {
        return SDK_Native.appGotoPreset(sensor_id, id);
    }

    public SDKCommonDef.ErrorCode appStopPTZ(String sensor_id) {
        return SDK_Native.appStopPTZ(sensor_id);
    }

    public SDKCommonDef.GetIPCRestoreSettings getIPCRestoreSettings(String sensor_id) {
        return SDK_Native.getIPCRestoreSettings(sensor_id);
    }

    public SDKCommonDef.GetIpcWifiInfo getIpcWifiInfo(String ipcId) {
        return SDK_Native.getIpcWifiInfo(ipcId);
    }

    public SDKCommonDef.GetIpcSensorValue getIpcSensorValue(String userid, String clientid, String ipc_id, String sensor_id, int type) {
        // Takes the user and client IDs from the caller instead of using the stored session
        // values.
        return SDK_Native.getIpcSensorValue(userid, clientid, ipc_id, sensor_id, type);
    }

    public SDKCommonDef.GetHomeSensorLastValue getHomeSensorLastValue(String sensor_id, SDKCommonDef.ESensorType type) {
        // The sensor type enum is sent as its value().
        return SDK_Native.getHomeSensorLastValue(sensor_id, type.value());
    }

    public SDKCommonDef.AppGetIpcSensorLog appGetIpcSensorLog(String sensor_id, int page, int page_size) {
        return SDK_Native.appGetIpcSensorLog(sensor_id, page, page_size);
    }

    public SDKCommonDef.ErrorCode setUserAlarmSoundFile(String sound) {
        return SDK_Native.setUserAlarmSoundFile(sound);
    }

    public SDKCommonDef.ErrorCode multiAddTimeScence(String addres_id, SDKCommonDef.ScenceTask info) {
        return SDK_Native.multiAddTimeScence(addres_id, info);
    }

    public SDKCommonDef.ErrorCode multiEditTimeScence(String addres_id, SDKCommonDef.ScenceTask info) {
        return SDK_Native.multiEditTimeScence(addres_id, info);
    }

    public SDKCommonDef.ErrorCode multiDelTimeScence(String addres_id, SDKCommonDef.ScenceTask info) {
        return SDK_Native.multiDelTimeScence(addres_id, info);
    }

    public SDKCommonDef.ErrorCode appAddSensorTimeTask(String ipc_id, SDKCommonDef.SensorTimeTask info) {
        return SDK_Native.appAddSensorTimeTask(ipc_id, info);
    }

    public SDKCommonDef.AppGetSensorTimeTask appGetSensorTimeTask(String SensorID) {
        return SDK_Native.appGetSensorTimeTask(SensorID);
    }

    public SDKCommonDef.ErrorCode appEditSensorTimeTask(String addres_id, SDKCommonDef.SensorTimeTask info) {
        return SDK_Native.appEditSensorTimeTask(addres_id, info);
    }

    public SDKCommonDef.ErrorCode appDelSensorTimeTask(String strSensoID, SDKCommonDef.SensorTimeTask info) {
        return SDK_Native.appDelSensorTimeTask(strSensoID, info);
    }

    public SDKCommonDef.AppGetClotheslineStatus appGetClotheslineStatus(String Sensoid, String baseId) {
        return SDK_Native.appGetClotheslineStatus(Sensoid, baseId);
    }

    public SDKCommonDef.AppGetAdvertisementInfo appGetAdvertisementInfo() {
        return SDK_Native.appGetAdvertisementInfo();
    }

    public SDKCommonDef.AppSetPlugbaseSwitchCountdown appSetPlugbaseSwitchCountdown(String sensor_id, String base_id, int time) {
        return SDK_Native.appSetPlugbaseSwitchCountdown(sensor_id, base_id, time);
    }

    public SDKCommonDef.AppGetDailyElectricityConsum appGetDailyElectricityConsum(String sensor_id) {
        return SDK_Native.appGetDailyElectricityConsum(sensor_id);
    }

    public SDKCommonDef.AppGetWeeklyElectricityConsum appGetWeeklyElectricityConsum(String sensor_id) {
        return SDK_Native.appGetWeeklyElectricityConsum(sensor_id);
    }

    public SDKCommonDef.AppGetMonthlyElectricityConsum appGetMonthlyElectricityConsum(String sensor_id) {
        return SDK_Native.appGetMonthlyElectricityConsum(sensor_id);
    }

    public SDKCommonDef.AddressOpPoint addressOpPoint(String address_id, String enable) {
        return SDK_Native.addressOpPoint(address_id, enable);
    }

    public SDKCommonDef.ErrorCode delAddressOpPoint(String address_op_id) {
        return SDK_Native.delAddressOpPoint(address_op_id);
    }

    public SDKCommonDef.ErrorCode mutiDelSubUser(String[] uids) {
        return SDK_Native.mutiDelSubUser(uids);
    }

    public SDKCommonDef.ErrorCode resetBadgeInfo(int badge) {
        return SDK_Native.resetBadgeInfo(badge);
    }

    public SDKCommonDef.ErrorCode appmotionSwitchLevel(String ipcID,int level){
        return SDK_Native.appmotionSwitchLevel(ipcID, level);
    }

    /**
     * Sets the flag and then calls appWillEnterForeground, so enabling starts the LAN layer at
     * once. Passing false only clears the flag: nothing here stops the LAN layer, which is left to
     * appWillEnterBackground.
     */
    public void setLANCommunicationAutoSwitch(boolean enable) {
        _lanCommunicationAutoSwitch = enable;
        appWillEnterForeground();
    }

    /**
     * Rebuilds _ipcs from a home list reply, but only while auto-switch is on. When it is off the
     * earlier list is left untouched. A null or failed reply empties the list. Every camera serial
     * in the new list is then passed to addFocusIpc, and serials registered earlier are never
     * removed here.
     */
    void handleData(SDKCommonDef.UserGetAddress data) {
        if (false == _lanCommunicationAutoSwitch) {
            return;
        }

        synchronized (this) {
            // Clearing inside the lock means findIpc callers holding the same lock never see a
            // half-built list.
            _ipcs.clear();
            if (null != data && SDKCommonDef.ErrorCode.ERR_OK == data.res) {
                if (data.my_address != null) {
                    for (SDKCommonDef.AddressInfo address : data.my_address) {
                        _ipcs.addAll(address.ipcs);
                    }
                }
                if (data.invite_address != null) {
                    for (SDKCommonDef.AddressInfo address : data.invite_address) {
                        _ipcs.addAll(address.ipcs);
                    }
                }
            }

            for (SDKCommonDef.IpcInfomation ipc : _ipcs) {
                LANCommunicationWrapper.addFocusIpc(ipc.ipc_serial_number);
            }
        }
    }

    /**
     * Starts the LAN layer only when auto-switch is on. Turning the switch on later starts it
     * through setLANCommunicationAutoSwitch.
     */
    public void appWillEnterForeground() {
        if (_lanCommunicationAutoSwitch) {
            LANCommunicationWrapper.start();
        }
    }

    /**
     * Stops the LAN layer whatever the flag says, so one background call ends LAN routing until
     * the next foreground call.
     */
    public void appWillEnterBackground() {
        LANCommunicationWrapper.stop();
    }

    /**
     * Linear search that returns the first cached camera whose ipc_id equals the argument, or
     * null. It is not synchronized itself, and both callers run it while holding the instance
     * lock.
     */
    SDKCommonDef.IpcInfomation findIpc(String serial) {
        for (SDKCommonDef.IpcInfomation ipc : _ipcs) {
            if (ipc.ipc_id.equals(serial)) {
                return ipc;
            }
        }

        return null;
    }

    /**
     * Groups the controls by cached camera, then sends each group either over LAN (when
     * LANCommunicationWrapper knows the camera's serial) or through appMutiDeviceControl on the
     * server. Controls whose camera is missing from _ipcs are dropped. For example, two controls
     * for camera A on LAN and one for camera B off LAN give one LAN batch of two and one server
     * call of one. The result is the code of whichever group was processed last, or ERR_UNKNOWN
     * when nothing matched.
     */
    public SDKCommonDef.ErrorCode commonDeviceControl(SDKCommonDef.DeviceControl[] ipcs) {
        if (null == ipcs) {
            return SDKCommonDef.ErrorCode.ERR_NULL_PTR;
        }
        SDKCommonDef.ErrorCode res0 = SDKCommonDef.ErrorCode.ERR_UNKNOWN;

        // The keys are the instances stored in _ipcs, and findIpc returns the same object for the
        // same ID, so controls for one camera collect in one list.
        HashMap<SDKCommonDef.IpcInfomation, ArrayList<SDKCommonDef.DeviceControl>> dict = new HashMap<>();
        synchronized (SDK.this) {
            for (SDKCommonDef.DeviceControl c: ipcs) {
                SDKCommonDef.IpcInfomation findIpc = findIpc(c.ipc_uuid);
                if (null != findIpc) {
                    if (null == dict.get(findIpc)) {
                        ArrayList<SDKCommonDef.DeviceControl> list = new ArrayList<>();
                        list.add(c);
                        dict.put(findIpc, list);
                    } else {
                        dict.get(findIpc).add(c);
                    }
                }
            }
        }

        // HashMap iteration order is unspecified, so with several cameras it is not defined which
        // group's result ends up in res0.
        for (SDKCommonDef.IpcInfomation ipc : dict.keySet()) {
            ArrayList<SDKCommonDef.DeviceControl> values = dict.get(ipc);
            LANCommunication.IPCInfo findIpc = LANCommunicationWrapper.getIpcInfo(ipc.ipc_serial_number);
            if (null == findIpc) {
                SDKCommonDef.DeviceControl[] deviceControls = new SDKCommonDef.DeviceControl[values.size()];
                values.toArray(deviceControls);
                res0 = appMutiDeviceControl(deviceControls);
            } else {
                SDKCommonDef.MutiDeviceControl mReq = new SDKCommonDef.MutiDeviceControl();
                // The serial is parsed as hexadecimal and narrowed to int. For example, "0000001F"
                // gives 31, and values above 7FFFFFFF wrap to negative ints.
                mReq.setProduction_id((int)Long.parseLong(ipc.ipc_serial_number, 16));
                mReq.control_data   = values;
                // A null LAN reply leaves res0 as it was, so a batch that gets no answer reports
                // the previous group's code or ERR_UNKNOWN.
                SDKCommonDef.MutiDeviceControl mResp = (SDKCommonDef.MutiDeviceControl)LANCommunicationWrapper.sendMsgToIpc(ipc.ipc_serial_number, mReq);
                if (mResp != null) {
                    res0 = mResp.err_resp;
                }
            }
        }
        return res0;
    }


    /**
     * Converts each entity whose camera is cached into a DeviceControl, keeping both forms per
     * camera. For cameras not on LAN, the original entities go to deviceAction when the whole
     * input is one item, and the converted controls go to appMutiDeviceControl otherwise. Entities
     * for unknown cameras are dropped, and the last group's code is returned, as in
     * commonDeviceControl.
     */
    public SDKCommonDef.ErrorCode commonDeviceAction(SDKCommonDef.DeviceEntity[] ipcs) {
        if (null == ipcs) {
            return SDKCommonDef.ErrorCode.ERR_NULL_PTR;
        }
        SDKCommonDef.ErrorCode res0 = SDKCommonDef.ErrorCode.ERR_UNKNOWN;

        HashMap<SDKCommonDef.IpcInfomation, ArrayList<SDKCommonDef.DeviceControl>> dict1 = new HashMap<>();
        HashMap<SDKCommonDef.IpcInfomation, ArrayList<SDKCommonDef.DeviceEntity>> dict2 = new HashMap<>();
        synchronized (SDK.this) {
            for (SDKCommonDef.DeviceEntity c: ipcs) {
                SDKCommonDef.IpcInfomation findIpc = findIpc(c.ipc_id);
                if (null != findIpc) {
                    SDKCommonDef.DeviceControl deviceControl = new SDKCommonDef.DeviceControl();
                    deviceControl.setIs_ipc(c.getIsipc());
                    deviceControl.setDevice_type(c.getDevice_type());
                    // Production ID is the cached serial read as hexadecimal and cast to int, the
                    // same derivation used by the other LAN requests.
                    deviceControl.setProduction_id((int)Long.parseLong(findIpc.ipc_serial_number, 16));
                    deviceControl.ipc_uuid   = c.ipc_id;
                    deviceControl.sensor_id  = c.sensor_mac;
                    deviceControl.setAct_type(c.getDevice_status_type());
                    deviceControl.setAct_value(c.getDevice_status());

                    if (null == dict1.get(findIpc)) {
                        ArrayList<SDKCommonDef.DeviceControl> list = new ArrayList<>();
                        list.add(deviceControl);
                        dict1.put(findIpc, list);
                    } else {
                        dict1.get(findIpc).add(deviceControl);
                    }

                    // dict2 keeps the untouched entities so the single-item server path can call
                    // deviceAction with them.
                    if (null == dict2.get(findIpc)) {
                        ArrayList<SDKCommonDef.DeviceEntity> list = new ArrayList<>();
                        list.add(c);
                        dict2.put(findIpc, list);
                    } else {
                        dict2.get(findIpc).add(c);
                    }
                }
            }
        }

        for (SDKCommonDef.IpcInfomation ipc : dict1.keySet()) {
            ArrayList<SDKCommonDef.DeviceControl> values1 = dict1.get(ipc);
            ArrayList<SDKCommonDef.DeviceEntity> values2 = dict2.get(ipc);
            LANCommunication.IPCInfo findIpc = LANCommunicationWrapper.getIpcInfo(ipc.ipc_serial_number);
            if (null == findIpc) {
                // This test counts the whole input array, not the group. For example, two entities
                // for two different off-LAN cameras each go through appMutiDeviceControl.
                if (ipcs.length == 1) {
                    SDKCommonDef.DeviceEntity[] deviceEntities = new SDKCommonDef.DeviceEntity[values2.size()];
                    values2.toArray(deviceEntities);
                    SDKCommonDef.DeviceAction action = deviceAction(deviceEntities);
                    if (action != null) {
                        res0 = action.res;
                    }
                } else {
                    SDKCommonDef.DeviceControl[] deviceControls = new SDKCommonDef.DeviceControl[values1.size()];
                    values1.toArray(deviceControls);
                    res0 = appMutiDeviceControl(deviceControls);
                }
            } else {
                // A single dimmer control with act type 3, or a single infrared-repeater learning
                // control, is sent over LAN as a bare DeviceControl. Everything else, including a
                // lone control of any other type, is wrapped in a MutiDeviceControl batch.
                if (1 == values1.size() && ((SDKCommonDef.ESensorType.E_LIGHT_DIMMER_CONTROL.value() == values1.get(0).getDevice_type() && 3 == values1.get(0).getAct_type()) || SDKCommonDef.ESensorType.E_INFRARED_REPEATER_LEARNING.value() == values1.get(0).getDevice_type())) {
                    SDKCommonDef.DeviceControl dControl = (SDKCommonDef.DeviceControl) LANCommunicationWrapper.sendMsgToIpc(ipc.ipc_serial_number, values1.get(0));
                    if (dControl != null) {
                        res0 = dControl.err_resp;
                    }
                } else {
                    SDKCommonDef.MutiDeviceControl mReq = new SDKCommonDef.MutiDeviceControl();
                    mReq.setProduction_id((int) Long.parseLong(ipc.ipc_serial_number, 16));
                    mReq.control_data = values1;
                    SDKCommonDef.MutiDeviceControl mResp = (SDKCommonDef.MutiDeviceControl) LANCommunicationWrapper.sendMsgToIpc(ipc.ipc_serial_number, mReq);
                    if (mResp != null) {
                        res0 = mResp.err_resp;
                    }
                }
            }
        }
        return res0;
    }


    /**
     * Opens a scene over LAN only when every camera in the scene is known to the LAN layer,
     * sending one IPCOpenScence per camera. Otherwise the whole scene goes through openScence on
     * the server. For example, three cameras with two reachable means one server call and no LAN
     * messages. A scene without cameras returns ERR_OK without contacting anything.
     */
    public SDKCommonDef.ErrorCode commonScenceControl(SDKCommonDef.ScenceEntity scence) {
        if (null == scence) {
            return SDKCommonDef.ErrorCode.ERR_NULL_PTR;
        }
        SDKCommonDef.ErrorCode res = SDKCommonDef.ErrorCode.ERR_UNKNOWN;
        if (scence.ipc_infos.isEmpty()) {
            return SDKCommonDef.ErrorCode.ERR_OK;
        }
        List<LANCommunication.IPCInfo> lanIpcs = new ArrayList<>();
        for (SDKCommonDef.IpcInfomation ii : scence.ipc_infos) {
            LANCommunication.IPCInfo ipcInfo = LANCommunicationWrapper.getIpcInfo(ii.ipc_serial_number);
            if (null != ipcInfo) {
                lanIpcs.add(ipcInfo);
            }
        }

        // Comparing counts works because each scene camera adds at most one entry. Any camera
        // missing from the LAN layer forces the server path.
        if (lanIpcs.size() == scence.ipc_infos.size()) {
            for (LANCommunication.IPCInfo ipcInfo : lanIpcs) {
                SDKCommonDef.IPCOpenScence mReq = new SDKCommonDef.IPCOpenScence();
                // Here the production ID comes from the LAN record's ipcId rather than the cached
                // serial, parsed as hexadecimal the same way.
                mReq.setProduction_id((int)Long.parseLong(ipcInfo.ipcId, 16));
                mReq.scence_uuid = scence.scence_id;
                SDKCommonDef.IPCOpenScence mResp = (SDKCommonDef.IPCOpenScence)LANCommunicationWrapper.sendMsgToIpc(ipcInfo.ipcId, mReq);
                // Each reply overwrites res, so the last camera that answers decides the result.
                // If none answers, ERR_UNKNOWN is returned.
                if (null != mResp) {
                    res = mResp.err_resp;
                }
            }
        } else {
            res = openScence(scence.scence_id);
        }
        return res;
    }

    /**
     * Builds a new MediaSDK only when given a non-null context that is a different object from the
     * last one. The map is cleared at the same time without stopping earlier players, so their
     * handles stop being recognised by mediaStop and the other helpers.
     */
    private void setMediaSdk(Context ctx) {
        if (null != ctx && ctx != _context) {
            _media = new MediaSDK(ctx);
            _context = ctx;
            _playerSources.clear();
        }
    }

    /**
     * Plays a camera's live stream. If the LAN layer knows the serial, the LAN main-stream URL is
     * played directly. Otherwise the server is asked for a stream of unspecified type and its RTSP
     * URL is played. Only a non-negative handle is recorded in _playerSources, and useLan tells
     * the caller which path was taken.
     */
    public AppMediaPlayerStatus commonMediaPlay(SDKCommonDef.IpcInfomation ipcImf, Context ctx, Object window, MediaSDK.Callback callback) {
        setMediaSdk(ctx);

        AppMediaPlayerStatus mediaStatus = new AppMediaPlayerStatus();
        String url  = null;
        int id      = -1;
        boolean isLan = false;

        LANCommunication.IPCInfo ipcInfo = LANCommunicationWrapper.getIpcInfo(ipcImf.ipc_serial_number);
        if  (null == ipcInfo) {
            isLan = false;

            // The ipc_id is sent here, while the LAN lookup above used the serial number.
            SDKCommonDef.ReqWatchIpc reqWatchIpc = reqWatchIpc(SDKCommonDef.EStreamType.E_STR_NOTYPE, ipcImf.ipc_id);
            if (SDKCommonDef.ErrorCode.ERR_OK == reqWatchIpc.res) {
                id = _media.Play(reqWatchIpc.url_address_rtsp, window, ipcImf.ipc_id, true, true, callback);
            }

            // res reflects the server reply, not the player. A request that succeeds but fails to
            // play therefore returns ERR_OK with handle -1.
            mediaStatus.res = reqWatchIpc.res;

            if (id < 0) {//播放失败
                // Runs whenever no player started, including when the watch request itself failed,
                // and marks it as playback (true), unlike mediaStop, which passes false.
                reqStopWatchIpc(ipcImf.ipc_id, reqWatchIpc.url_address_rtsp, true);
                mediaStatus.handle = -1;
                mediaStatus.descStr = "media play failed with WAN";
            } else {//播放成功
                mediaStatus.streamType = reqWatchIpc.ss_type;
                mediaStatus.handle = id;

                url = reqWatchIpc.url_address_rtsp;
            }
        } else {
            isLan = true;

            id = _media.Play(ipcInfo.mainStreamUrl, window, ipcImf.ipc_id, true, true, callback);
            if (id < 0) {
                mediaStatus.res = SDKCommonDef.ErrorCode.ERR_UNKNOWN;
                mediaStatus.handle = -1;
                mediaStatus.descStr = "media play failed with LAN";
            } else {
                mediaStatus.res = SDKCommonDef.ErrorCode.ERR_OK;
                mediaStatus.handle = id;
                // A LAN play always starts on the main-stream URL, which this code reports as
                // E_STR_SUB_720P, the same type changeStreamType maps to mainStreamUrl.
                mediaStatus.streamType = SDKCommonDef.EStreamType.E_STR_SUB_720P;
            }
        }

        if (id >= 0) {
            MediaPlayerStatus status = new MediaPlayerStatus();
            status.context = ctx;
            status.window = window;
            status.ipc = ipcImf;
            status.callback = callback;
            status.useLanPaly = isLan;
            // LAN records keep a null stream type, and the status above still reports 720P to the
            // caller.
            if (!isLan) {
                status.streamType = mediaStatus.streamType;
            }
            status.urlAddressRtsp = url;

            _playerSources.put(id, status);
        }
        mediaStatus.useLan = isLan;
        return mediaStatus;
    }

    /**
     * Negative or unknown handles are ignored. For server streams the watch is also released with
     * the stored URL, and the record is removed last so the lookup above still finds it.
     */
    public void mediaStop(final int mediaId) {
        if (mediaId >= 0 && _playerSources.containsKey(mediaId)) {
            _media.Stop(mediaId);

            MediaPlayerStatus ps = _playerSources.get(mediaId);
            if (!ps.useLanPaly) {
                reqStopWatchIpc(ps.ipc.ipc_id, ps.urlAddressRtsp, false);
            }
            _playerSources.remove(mediaId);
        }
    }

    /**
     * Switches a running stream. On LAN the current player is stopped and the other URL is played,
     * which produces a new handle that the caller must use from then on. On the server path a
     * watch of the new type is requested for the same camera, and the existing player and handle
     * are kept unless the request fails, in which case the player is stopped. Errors always return
     * handle -1 with a descriptive descStr.
     */
    public AppMediaPlayerStatus changeStreamType(int handle, final SDKCommonDef.EStreamType realStreamType) {
        AppMediaPlayerStatus errStatus = new AppMediaPlayerStatus();

        if (handle < 0) {
            errStatus.res = SDKCommonDef.ErrorCode.ERR_UNKNOWN;
            errStatus.descStr = "handle is invalid, should be greater or equal to 0";
            errStatus.handle = -1;

            return errStatus;
        }

        if (!_playerSources.containsKey(handle)) {
            errStatus.res = SDKCommonDef.ErrorCode.ERR_UNKNOWN;
            errStatus.descStr = "handle is invalid, is not in the record";
            errStatus.handle = -1;

            return errStatus;
        }

        MediaPlayerStatus ps = _playerSources.get(handle);
        SDKCommonDef.IpcInfomation currentIpc = ps.ipc;

        // The path is chosen by how the stream was started, not by whether the camera is reachable
        // on LAN now. A LAN stream whose camera has since left the LAN layer fails without
        // touching the player.
        if (ps.useLanPaly) {
            LANCommunication.IPCInfo ipcInfo = LANCommunicationWrapper.getIpcInfo(currentIpc.ipc_serial_number);
            if (null == ipcInfo) {
                errStatus.res = SDKCommonDef.ErrorCode.ERR_UNKNOWN;
                errStatus.descStr = "Get IPC information by LAN failed";
                errStatus.handle = -1;
                return errStatus;
            }

            _media.Stop(handle);

            // 720P selects mainStreamUrl and any other requested type selects subStreamUrl. For
            // example, asking for E_STR_NOTYPE plays the sub stream and is reported as
            // E_STR_SUB_CIF below.
            String url = realStreamType == SDKCommonDef.EStreamType.E_STR_SUB_720P ? ipcInfo.mainStreamUrl : ipcInfo.subStreamUrl;
            // replaying yields a new player handle
            handle = _media.Play(url, ps.window, currentIpc.ipc_id, true, true, ps.callback);
            if (handle < 0) {
                errStatus.res = SDKCommonDef.ErrorCode.ERR_UNKNOWN;
                errStatus.descStr = "Replay failed";
                errStatus.handle = -1;
                return errStatus;
            }

            errStatus.streamType = realStreamType == SDKCommonDef.EStreamType.E_STR_SUB_720P ? SDKCommonDef.EStreamType.E_STR_SUB_720P : SDKCommonDef.EStreamType.E_STR_SUB_CIF;

        } else {
            SDKCommonDef.ReqWatchIpc reqWatchIpc = reqWatchIpc(realStreamType, currentIpc.ipc_id);
            {
                if (SDKCommonDef.ErrorCode.ERR_OK != reqWatchIpc.res) {
                    _media.Stop(handle);

                    errStatus.res = reqWatchIpc.res;
                    errStatus.descStr = "Request for watch ipc: " + currentIpc.ipc_serial_number + " failed";
                    errStatus.handle = -1;
                    return errStatus;
                }
            }

            errStatus.streamType = realStreamType;
        }

        // The stream type is written into the _playerSources entry for the handle being returned.
        errStatus.res = SDKCommonDef.ErrorCode.ERR_OK;
        errStatus.handle = handle;
        MediaPlayerStatus status = _playerSources.get(handle);
        status.streamType = errStatus.streamType;

        return errStatus;
    }

    /**
     * Snapshot, record start and record stop all act only on handles found in _playerSources.
     * Other handles are ignored without any error.
     */
    public void snapshot(int mediaId, String picPath) {
        if (_playerSources.containsKey(mediaId)) {
            _media.Snapshot(mediaId, picPath);
        }
    }

    public void recordStart(int mediaId, String recordPath) {
        if (_playerSources.containsKey(mediaId)) {
            _media.RecordStart(mediaId, recordPath);
        }
    }

    public void recordStop(int mediaId) {
        if (_playerSources.containsKey(mediaId)) {
            _media.RecordStop(mediaId);
        }
    }


    /**
     * Starts two-way audio with a camera. Off LAN, the server gives a host, an RTP port and an app
     * SSRC for the voice engine. On LAN, the camera itself returns the address, port and its own
     * SSRC. useLanTalk is set before the outcome is known, so mediaTalkStop follows the path of
     * the last attempt even if it failed.
     */
    public AppMediaTalkStatus commonMediaTalk(SDKCommonDef.IpcInfomation  ipc) {
        LANCommunication.IPCInfo ipcInfo = LANCommunicationWrapper.getIpcInfo(ipc.ipc_serial_number);

        SDKCommonDef.ErrorCode res;
        AppMediaTalkStatus status = new AppMediaTalkStatus();
        if (null == ipcInfo) {
            useLanTalk = false;

            SDKCommonDef.ReqStartTalkIpc reqStartTalkIpc = reqStartTalkIpc(ipc.ipc_id);
            if (SDKCommonDef.ErrorCode.ERR_OK == reqStartTalkIpc.res) {
                // rtp_port arrives as a string and is parsed here, so a non-numeric value throws
                // NumberFormatException out of this method. If the engine fails to start, the
                // server session is released before returning -2.
                if (voiceController.startVoiceTalkJni(reqStartTalkIpc.server_host, Integer.parseInt(reqStartTalkIpc.rtp_port), reqStartTalkIpc.getApp_ssrc())) {
                    status.ssrc = reqStartTalkIpc.getApp_ssrc();
                } else {
                    reqStopTalkIpc(ipc.ipc_id, reqStartTalkIpc.getApp_ssrc());
                    status.res = SDKCommonDef.ErrorCode.ERR_TALK_FAILED;
                    status.ssrc = -2;
                    return status;
                }
            }

            // If the server refused the start, this code is returned with ssrc left at 0.
            res = reqStartTalkIpc.res;
        } else {
            useLanTalk = true;

            SDKCommonDef.VoiceTalkReqInfo mReq = new SDKCommonDef.VoiceTalkReqInfo();
            mReq.setProduction_id((int) Long.parseLong(ipc.ipc_serial_number, 16));

            SDKCommonDef.VoiceTalkReqInfo mResp = (SDKCommonDef.VoiceTalkReqInfo) LANCommunicationWrapper.sendMsgToIpc(ipc.ipc_serial_number, mReq);
            if (mResp != null  && mResp.err_resp == SDKCommonDef.ErrorCode.ERR_OK) {
                // The engine uses the camera's SSRC here, whereas the server path uses the app
                // SSRC. If it fails to start, a VoiceTalkStop is sent to undo the camera side and
                // ssrc is set to -3.
                if (voiceController.startVoiceTalkJni(mResp.vts_addr.ip, mResp.vts_addr.getPort(), mResp.getIpc_ssrc())) {
                    res = SDKCommonDef.ErrorCode.ERR_OK;
                    status.ssrc = mResp.getIpc_ssrc();
                } else {
                    SDKCommonDef.VoiceTalkStop mStop = new SDKCommonDef.VoiceTalkStop();
                    mStop.setProduction_id((int) Long.parseLong(ipc.ipc_serial_number, 16));
                    LANCommunicationWrapper.sendMsgToIpc(ipc.ipc_serial_number, mStop);
                    res = SDKCommonDef.ErrorCode.ERR_TALK_FAILED;
                    status.ssrc = -3;
                }
            } else {
                res = mResp == null ? SDKCommonDef.ErrorCode.ERR_UNKNOWN : mResp.err_resp;
            }
        }
        status.res = res;
        return status;
    }

    /**
     * Does nothing and returns null for a negative mediaId, so the -2 and -3 failure markers from
     * commonMediaTalk never trigger a stop. Otherwise the local engine is stopped first, then the
     * camera or server session, chosen by useLanTalk. On the server path mediaId is sent as the
     * ssrc, so callers pass AppMediaTalkStatus.ssrc here.
     */
    public SDKCommonDef.ErrorCode mediaTalkStop(SDKCommonDef.IpcInfomation ipc, int mediaId) {
        SDKCommonDef.ErrorCode res = null;
        if (mediaId >= 0) {

            voiceController.stopVoiceTalkJni();

            if (useLanTalk) {
                SDKCommonDef.VoiceTalkStop mStop = new SDKCommonDef.VoiceTalkStop();
                mStop.setProduction_id((int) Long.parseLong(ipc.ipc_serial_number, 16));
                SDKCommonDef.VoiceTalkStop mResp = (SDKCommonDef.VoiceTalkStop) LANCommunicationWrapper.sendMsgToIpc(ipc.ipc_serial_number, mStop);
                res = mResp == null ? SDKCommonDef.ErrorCode.ERR_UNKNOWN : mResp.err_resp;
            } else {
                res = reqStopTalkIpc(ipc.ipc_id, mediaId);
            }
        }
        return res;
    }
}
