/*
 * Holds one user's profile, address and account data as a mutable bean with fifty private fields,
 * each read and written through a plain getter and setter. An instance is filled either by the
 * all-argument constructor in one call or field by field after the no-argument constructor. It
 * extends the data binding BaseObservable so it can be bound to views, and implements Serializable
 * so whole instances can be written to and read from a stream. No method validates or converts a
 * value, toString prints every field, and getNameOrNickName is the one accessor that derives its
 * result from two fields.
 */
package com.jalvono.database.model;

import android.databinding.BaseObservable;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * BaseObservable does not implement Serializable, so Java serialization writes only the fields
 * declared here; on reading, BaseObservable's no-argument constructor runs instead, so listeners
 * registered on the old instance are not carried over.
 */
public class User extends BaseObservable implements Serializable {

    /**
     * A fixed UID keeps streams written before a field was added or removed readable; fields
     * missing from an older stream come back as null, 0 or false.
     */
    private static final long serialVersionUID = 8022949921205084198L;
    /**
     * Boxed Long, so unlike id it can hold null, which is the value after the no-argument
     * constructor; unboxing it into a long in calling code would then throw NullPointerException.
     */
    private  Long userId;
    /**
     * Primitive, so it is never null and starts at 0 when the no-argument constructor is used.
     */
    private  long id;
    private  String accoutId;
    private  String yaid;
    private  String name;
    private  String communityName;
    private  String communityShortName;
    private  String buildName;
    /**
     * Used as the fallback by getNameOrNickName when name is null or empty.
     */
    private  String nickname;
    private  String mobile;
    private  String mobileReverse;
    private  String email;
    private  String portrait;
    private  int communityId;
    private  int buildId;
    private  int buildUnitId;
    private  String room;
    private  String createTime;
    /**
     * These status-like values are kept as raw ints exactly as passed in; nothing in this class
     * maps them to booleans or limits their range.
     */
    private  int isDeleted;
    private  int isAudit;
    private  int isActivity;
    private  int isDisabled;
    private  int regType;
    private  int isSync;
    private  String synctime;
    private  int groupId;
    private  int roomId;
    private  int residentCertiStatus;
    private  String groupName;
    private  String buildUnitName;
    private  String roomName;
    private  String idCard;
    /**
     * Coordinates default to 0.0 when unset, so a zero here cannot be told apart from a location
     * that was never assigned.
     */
    private  double locationX;
    private  double locationY;
    private  int gender;
    private  int isOwner;
    private  int ownerType;
    private  int isSetPass;
    private  int positionType;
    private  String inviteCode;
    private  int weixinbanding;
    private  int qqbanding;
    private  int weibobanding;
    private  String accountMobile;
    private  String balanceAlias;
    /**
     * Stored as an int and never adjusted here; any arithmetic on it happens in callers.
     */
    private  int balance;
    private  int credit;
    private  int loginType;
    /**
     * Backs two accessor pairs, isLogin/setLogin and getIsLogin/setIsLogin, so a write through
     * either pair is visible through both.
     */
    private  boolean isLogin;
    /**
     * Kept exactly as supplied; this class never stamps it with the current time, so it stays 0
     * until a caller sets it.
     */
    private  long loginTime;

    /**
     * Takes every field in declaration order and assigns each one unchanged, with no null checks
     * or defaults; many neighbouring parameters share a type (for example the run of int ids and
     * flags), so swapping two of them still compiles and silently stores values in the wrong
     * fields.
     */
    public User(Long userId, long id, String accoutId, String yaid, String name, String communityName, String communityShortName, String buildName, String nickname, String mobile, String mobileReverse, String email, String portrait, int communityId, int buildId, int buildUnitId, String room, String createTime, int isDeleted, int isAudit, int isActivity, int isDisabled, int regType, int isSync, String synctime, int groupId, int roomId, int residentCertiStatus, String groupName, String buildUnitName, String roomName, String idCard, double locationX, double locationY, int gender, int isOwner, int ownerType, int isSetPass, int positionType, String inviteCode, int weixinbanding, int qqbanding, int weibobanding, String accountMobile, String balanceAlias, int balance, int credit, int loginType, boolean isLogin, long loginTime) {
        this.userId = userId;
        this.id = id;
        this.accoutId = accoutId;
        this.yaid = yaid;
        this.name = name;
        this.communityName = communityName;
        this.communityShortName = communityShortName;
        this.buildName = buildName;
        this.nickname = nickname;
        this.mobile = mobile;
        this.mobileReverse = mobileReverse;
        this.email = email;
        this.portrait = portrait;
        this.communityId = communityId;
        this.buildId = buildId;
        this.buildUnitId = buildUnitId;
        this.room = room;
        this.createTime = createTime;
        this.isDeleted = isDeleted;
        this.isAudit = isAudit;
        this.isActivity = isActivity;
        this.isDisabled = isDisabled;
        this.regType = regType;
        this.isSync = isSync;
        this.synctime = synctime;
        this.groupId = groupId;
        this.roomId = roomId;
        this.residentCertiStatus = residentCertiStatus;
        this.groupName = groupName;
        this.buildUnitName = buildUnitName;
        this.roomName = roomName;
        this.idCard = idCard;
        this.locationX = locationX;
        this.locationY = locationY;
        this.gender = gender;
        this.isOwner = isOwner;
        this.ownerType = ownerType;
        this.isSetPass = isSetPass;
        this.positionType = positionType;
        this.inviteCode = inviteCode;
        this.weixinbanding = weixinbanding;
        this.qqbanding = qqbanding;
        this.weibobanding = weibobanding;
        this.accountMobile = accountMobile;
        this.balanceAlias = balanceAlias;
        this.balance = balance;
        this.credit = credit;
        this.loginType = loginType;
        this.isLogin = isLogin;
        this.loginTime = loginTime;
    }

    /**
     * Leaves every reference field null, every number 0 and isLogin false, so callers must set
     * whatever they later read.
     */
    public User() {
    }

    /**
     * Returns null when no id has been assigned, rather than 0 as getId does.
     */
    public Long getUserId() {
        return userId;
    }

    /**
     * Like every setter here it only assigns the field and calls neither notifyChange nor
     * notifyPropertyChanged, so views bound through BaseObservable are not told of the new value
     * by this call.
     */
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAccoutId() {
        return accoutId;
    }

    public void setAccoutId(String accoutId) {
        this.accoutId = accoutId;
    }

    public String getYaid() {
        return yaid;
    }

    public void setYaid(String yaid) {
        this.yaid = yaid;
    }

    public String getName() {
        return name;
    }

    /**
     * Setting an empty string here makes getNameOrNickName fall back to nickname, the same as
     * setting null.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getCommunityShortName() {
        return communityShortName;
    }

    public void setCommunityShortName(String communityShortName) {
        this.communityShortName = communityShortName;
    }

    public String getBuildName() {
        return buildName;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobileReverse() {
        return mobileReverse;
    }

    public void setMobileReverse(String mobileReverse) {
        this.mobileReverse = mobileReverse;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public int getBuildId() {
        return buildId;
    }

    public void setBuildId(int buildId) {
        this.buildId = buildId;
    }

    public int getBuildUnitId() {
        return buildUnitId;
    }

    public void setBuildUnitId(int buildUnitId) {
        this.buildUnitId = buildUnitId;
    }

    /**
     * room is a String kept separately from the int roomId and roomName; nothing here keeps the
     * three consistent with each other.
     */
    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getIsAudit() {
        return isAudit;
    }

    public void setIsAudit(int isAudit) {
        this.isAudit = isAudit;
    }

    public int getIsActivity() {
        return isActivity;
    }

    public void setIsActivity(int isActivity) {
        this.isActivity = isActivity;
    }

    public int getIsDisabled() {
        return isDisabled;
    }

    public void setIsDisabled(int isDisabled) {
        this.isDisabled = isDisabled;
    }

    public int getRegType() {
        return regType;
    }

    public void setRegType(int regType) {
        this.regType = regType;
    }

    public int getIsSync() {
        return isSync;
    }

    public void setIsSync(int isSync) {
        this.isSync = isSync;
    }

    /**
     * synctime and createTime are plain Strings, so no date format is checked or parsed in this
     * class.
     */
    public String getSynctime() {
        return synctime;
    }

    public void setSynctime(String synctime) {
        this.synctime = synctime;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getResidentCertiStatus() {
        return residentCertiStatus;
    }

    public void setResidentCertiStatus(int residentCertiStatus) {
        this.residentCertiStatus = residentCertiStatus;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getBuildUnitName() {
        return buildUnitName;
    }

    public void setBuildUnitName(String buildUnitName) {
        this.buildUnitName = buildUnitName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public double getLocationX() {
        return locationX;
    }

    public void setLocationX(double locationX) {
        this.locationX = locationX;
    }

    public double getLocationY() {
        return locationY;
    }

    public void setLocationY(double locationY) {
        this.locationY = locationY;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(int isOwner) {
        this.isOwner = isOwner;
    }

    public int getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public int getIsSetPass() {
        return isSetPass;
    }

    public void setIsSetPass(int isSetPass) {
        this.isSetPass = isSetPass;
    }

    public int getPositionType() {
        return positionType;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public int getWeixinbanding() {
        return weixinbanding;
    }

    public void setWeixinbanding(int weixinbanding) {
        this.weixinbanding = weixinbanding;
    }

    public int getQqbanding() {
        return qqbanding;
    }

    public void setQqbanding(int qqbanding) {
        this.qqbanding = qqbanding;
    }

    public int getWeibobanding() {
        return weibobanding;
    }

    public void setWeibobanding(int weibobanding) {
        this.weibobanding = weibobanding;
    }

    public String getAccountMobile() {
        return accountMobile;
    }

    public void setAccountMobile(String accountMobile) {
        this.accountMobile = accountMobile;
    }

    public String getBalanceAlias() {
        return balanceAlias;
    }

    public void setBalanceAlias(String balanceAlias) {
        this.balanceAlias = balanceAlias;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /**
     * Reads the same field as getIsLogin; setLogin is its matching setter.
     */
    public boolean isLogin() {
        return isLogin;
    }

    /**
     * The parameter is named login, so the unqualified assignment already targets the field
     * without needing this.
     */
    public void setLogin(boolean login) {
        isLogin = login;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    @Override
    public String toString() {
        // Puts every field into one line, quoting String fields in single quotes, so a default
        // instance starts User{userId=null, id=0, accoutId='null', and an unset String prints as
        // the text 'null' inside quotes; the output includes mobile, email and idCard values as
        // stored.
        return "User{" +
            "userId=" + userId +
            ", id=" + id +
            ", accoutId='" + accoutId + '\'' +
            ", yaid='" + yaid + '\'' +
            ", name='" + name + '\'' +
            ", communityName='" + communityName + '\'' +
            ", communityShortName='" + communityShortName + '\'' +
            ", buildName='" + buildName + '\'' +
            ", nickname='" + nickname + '\'' +
            ", mobile='" + mobile + '\'' +
            ", mobileReverse='" + mobileReverse + '\'' +
            ", email='" + email + '\'' +
            ", portrait='" + portrait + '\'' +
            ", communityId=" + communityId +
            ", buildId=" + buildId +
            ", buildUnitId=" + buildUnitId +
            ", room='" + room + '\'' +
            ", createTime='" + createTime + '\'' +
            ", isDeleted=" + isDeleted +
            ", isAudit=" + isAudit +
            ", isActivity=" + isActivity +
            ", isDisabled=" + isDisabled +
            ", regType=" + regType +
            ", isSync=" + isSync +
            ", synctime='" + synctime + '\'' +
            ", groupId=" + groupId +
            ", roomId=" + roomId +
            ", residentCertiStatus=" + residentCertiStatus +
            ", groupName='" + groupName + '\'' +
            ", buildUnitName='" + buildUnitName + '\'' +
            ", roomName='" + roomName + '\'' +
            ", idCard='" + idCard + '\'' +
            ", locationX=" + locationX +
            ", locationY=" + locationY +
            ", gender=" + gender +
            ", isOwner=" + isOwner +
            ", ownerType=" + ownerType +
            ", isSetPass=" + isSetPass +
            ", positionType=" + positionType +
            ", inviteCode='" + inviteCode + '\'' +
            ", weixinbanding=" + weixinbanding +
            ", qqbanding=" + qqbanding +
            ", weibobanding=" + weibobanding +
            ", accountMobile='" + accountMobile + '\'' +
            ", balanceAlias='" + balanceAlias + '\'' +
            ", balance=" + balance +
            ", credit=" + credit +
            ", loginType=" + loginType +
            ", isLogin=" + isLogin +
            ", loginTime=" + loginTime +
            '}';
    }

    /**
     * Second getter over the same isLogin field, named in get-prefix form; it returns the same
     * value as isLogin().
     */
    public  boolean getIsLogin() {
        return isLogin;
    }

    /**
     * Writes the same field as setLogin, so calling either one changes what both getters return.
     */
    public  void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    /**
     * TextUtils.isEmpty treats both null and a zero-length string as empty, so name wins only when
     * it has at least one character: name "abc" returns "abc", name "" with nickname "xyz" returns
     * "xyz", and name null with nickname null returns null; a name of a single space is not empty
     * and is returned as is.
     */
    public String getNameOrNickName() {
        return TextUtils.isEmpty(name) ? nickname : name;
    }
}
