/*
 * Holds a user's profile, account and community/room data as a mutable, Serializable bean whose
 * fields map one-to-one onto JSON names through Gson. Values come in field by field through
 * setters, in bulk from a MineCustomerInfo through updateUserifoByCustomerInfo, or from a User
 * through convertUserInfo. They go out through toJson and convertUser. Both conversions pass
 * through a JSON string, so a field crosses over only when the other type has a field with the
 * same name. Flags and ids are primitive ints, so any value never set reads as 0.
 */
package com.mobile.community.bean;

import com.jalvono.database.model.User;
import com.google.gson.Gson;
import com.mobile.community.bean.activity.MineCustomerInfo;

import java.io.Serializable;

public class UserInfo implements Serializable{
	/**
	 * A fixed serialVersionUID keeps Java serialization of stored instances compatible for as long
	 * as this constant stays the same; because it is static, Gson leaves it out of toJson output.
	 */
	private static final long serialVersionUID = 978494401960937753L;

	private String accoutId;
	private String inviteCode;
	private int regType;
	private String createTime;
	private int buildId;
	/** "balance":账户余额 */
	private double balance;
	/**
	 * "isSetPass":是否设置过密码（0：未   1：是）
	 */
	private int isSetPass;
	/**
	 * volume 代金券 vip vip coupon 优惠券 giftPackage 礼包 unionPay 银联且返
	 */
	private String balanceAlias;
	private int gender;
	/** "credit":账户积分 */
	private long credit;
	private int residentCertiStatus;
	private int isAudit;
	private String nickname;
	private int isActivity;
	private String buildName;
	private String email;
	private String name;
	private String synctime;
	private String communityName;
	private String room;
	private String mobile;
	private int communityId;
	/**
	 * locationX and locationY start at fixed non-zero defaults. An instance made by the no-arg
	 * constructor keeps them, including one Gson builds from JSON that lacks these keys. For
	 * example, convertUserInfo on a User whose JSON has no locationY still yields 113.328168.
	 */
	private double locationX = 23.130110;
	private double locationY = 113.328168;
	private int isOwner;
	private int ownerType;
    private String communityShortName;
	private String groupName;
	private String buildUnitName;
	private String roomName;
	private int groupId;
	private int buildUnitId;
	private int roomId;
	private long id;
	/**
	 * Flag fields like this one are primitive ints, so a value that is never set reads as 0. For
	 * isSetPass and the three binding fields, 0 is the 'no' value their comments give.
	 */
	private int isDisabled;
	private String portrait;
	private String yaid;
	private int isDeleted;
	private int isSync;
	
    /**   微信绑定 1：已绑定   0:未绑定  */
	private int weixinbanding;
	/**  qq绑定   1：已绑定   0:未绑定  */
	private int qqbanding;
	/**  微博绑定   1：已绑定   0:未绑定  */
	private int weibobanding;
	    
	
	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public long getCredit() {
		return credit;
	}

	public void setCredit(long credit) {
		this.credit = credit;
	}

	public int getResidentCertiStatus() {
		return residentCertiStatus;
	}

	public void setResidentCertiStatus(int residentCertiStatus) {
		this.residentCertiStatus = residentCertiStatus;
	}
	
	
	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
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

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getIsAudit() {
		return isAudit;
	}

	public void setIsAudit(int isAudit) {
		this.isAudit = isAudit;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getBuildId() {
		return buildId;
	}

	public void setBuildId(int buildId) {
		this.buildId = buildId;
	}

	public String getAccoutId() {
		return accoutId;
	}

	public void setAccoutId(String accoutId) {
		this.accoutId = accoutId;
	}

	public int getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(int isDeleted) {
		this.isDeleted = isDeleted;
	}

	public String getYaid() {
		return yaid;
	}

	public void setYaid(String yaid) {
		this.yaid = yaid;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public int getIsDisabled() {
		return isDisabled;
	}

	public void setIsDisabled(int isDisabled) {
		this.isDisabled = isDisabled;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getRoomId() {
		return roomId;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public int getBuildUnitId() {
		return buildUnitId;
	}

	public void setBuildUnitId(int buildUnitId) {
		this.buildUnitId = buildUnitId;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public int getIsActivity() {
		return isActivity;
	}

	public void setIsActivity(int isActivity) {
		this.isActivity = isActivity;
	}

	public String getBuildName() {
		return buildName;
	}

	public void setBuildName(String buildName) {
		this.buildName = buildName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSynctime() {
		return synctime;
	}

	public void setSynctime(String synctime) {
		this.synctime = synctime;
	}

	public String getCommunityName() {
		return communityName;
	}

	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}

	public String getRoom() {
		return room;
	}

	public void setRoom(String room) {
		this.room = room;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getCommunityId() {
		return communityId;
	}

	public void setCommunityId(int communityId) {
		this.communityId = communityId;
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
	
	public String getCommunityShortName() {
		return communityShortName;
	}

	public void setCommunityShortName(String communityShortName) {
		this.communityShortName = communityShortName;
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
	
	
	public int getIsSetPass() {
		return isSetPass;
	}

	public void setIsSetPass(int isSetPass) {
		this.isSetPass = isSetPass;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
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

	/**
	 * Overwrites this object's profile with the values from customer, copying 29 fields through
	 * the setters and taking residentCertiStatus from the second argument instead. balance,
	 * credit, isSetPass, gender, isOwner, ownerType, groupName, buildUnitName, roomName and the
	 * three binding flags are not touched, so they keep whatever this instance already held. A
	 * null customer throws NullPointerException on the first getter, before any field has changed.
	 */
	public void updateUserifoByCustomerInfo(MineCustomerInfo customer,int residentCertiStatuss) {
		setAccoutId(customer.getAccoutId());
		setBuildId(customer.getBuildId());
		setBuildName(customer.getBuildName());
		setBuildUnitId(customer.getBuildUnitId());
		setCommunityId(customer.getCommunityId());
		setCommunityName(customer.getCommunityName());
		setCommunityShortName(customer.getCommunityShortName());
		setCreateTime(customer.getCreateTime());
		setEmail(customer.getEmail());
		setGroupId(customer.getGroupId());
		setId(customer.getId());
		setIsActivity(customer.getIsActivity());
		setIsAudit(customer.getIsAudit());
		setIsDeleted(customer.getIsDeleted());
		setIsDisabled(customer.getIsDisabled());
		setIsSync(customer.getIsSync());
		setLocationX(customer.getLocationX());
		setLocationY(customer.getLocationY());
		setMobile(customer.getMobile());
		setName(customer.getName());
		setNickname(customer.getNickname());
		setPortrait(customer.getPortrait());
		setRegType(customer.getRegType());
		setRoom(customer.getRoom());
		setRoomId(customer.getRoomId());
		setSynctime(customer.getSynctime());
		setYaid(customer.getYaid());
		setInviteCode(customer.getInviteCode());
		// The status comes only from the argument, so this field never depends on customer;
		// passing 0 writes 0.
		setResidentCertiStatus(residentCertiStatuss);
		setBalanceAlias(customer.getBalanceAlias());
	}

	public String getBalanceAlias() {
		return balanceAlias;
	}

	public void setBalanceAlias(String balanceAlias) {
		this.balanceAlias = balanceAlias;
	}

	/**
	 * Serializes with a fresh default Gson on each call: every non-static, non-transient field is
	 * written under its field name, and String fields holding null are left out.
	 */
	public String toJson(){
		Gson gson = new Gson();
		return gson.toJson(this);
	}
	
	/**
	 * Converts by writing userInfo to JSON and reading that string back as a User, so fields are
	 * matched purely by name. UserInfo fields with no User counterpart are dropped, and User
	 * fields with no match are not set from this data. Returns null for null input instead of
	 * producing an empty User.
	 */
	public static User convertUser(UserInfo userInfo){
		if(userInfo == null){
			return null;
		}
		Gson gson = new Gson();
		return gson.fromJson(gson.toJson(userInfo), User.class);
	}
	
	/**
	 * The same JSON round trip in reverse. UserInfo fields absent from the User's JSON keep their
	 * initial values, so the two location fields fall back to their defaults and ints stay 0. A
	 * null user gives null.
	 */
	public static UserInfo convertUserInfo(User user){
		if(user == null){
			return null;
		}
		Gson gson = new Gson();
		return gson.fromJson(gson.toJson(user), UserInfo.class);
	}
}
