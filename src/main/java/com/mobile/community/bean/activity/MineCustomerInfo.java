/*
 * Holds one customer account's profile, residence and status fields, read and written through
 * plain accessors. It also passes a subset of those fields between Android components as a
 * Parcelable. writeToParcel and the private Parcel constructor must handle the same nine fields in
 * the same order, and CREATOR is the only path to that constructor. Every other field, including
 * ids, status flags, coordinates and balanceAlias, is left out of the parcel. Those fields come
 * back as 0, 0.0 or null on the receiving side.
 */
package com.mobile.community.bean.activity;

import android.os.Parcel;
import android.os.Parcelable;

public class MineCustomerInfo implements Parcelable {
    private int id;  //编号
    private String accoutId;   //账户id
    private String yaid;    //平台唯一编号
    private String name ;  //真实姓名
    private String communityName;   //小区名称
    private String buildName;  //楼栋名称
    private String nickname;  //用户昵称
    private String mobile;  //手机号
    private String email;  //邮箱
    private String portrait;   //头像
    private String createTime; //创建时间
    private String groupName; //客户分组
    private String buildUnitName; //单元名称
    private String roomName;    //房间号
    private String synctime;  //第三方数据同步时间
    private String room;  //楼层
    private String inviteCode;  //邀请码
    private int communityId;  //小区编号
    private int buildId;  //楼栋编号
    private int groupId;  //客户分组编号
    private int buildUnitId; //单元id
    private int roomId; //房间号id
    /**
     * The int flags from here down are stored exactly as given. No setter checks them against the
     * 0/1 meanings in the comments, so any int value is kept.
     */
    private int isDeleted;       //是否删除：0-未删除，1-已删除
    private int isAudit;      //是否审核:0-未审核，1-审核通过
    private int isActivity ;    //是否激活:0-未激活，1-已激活
    private int isDisabled ;    //是否禁用:0-正常，1-禁用
    private int regType;      //注册方式:0-邀请码注册，1-ta推荐微网站注册，2-ta手工挂靠入住，3-插卡导入开通，登录时返回数据为-1.
    private int isSync; // 判断是否有第三方同步过来的数据，数据来源于第三方平台时候不为0，自己注册的时候是0
    private int isSetPass ; //是否设置支付密码
    private int weixinbanding ; //是否绑定微信
    private int qqbandin; //是否绑定qq
    private int weibobanding ; //是否绑定微博
    private int gender ; //用戶性別
    private int residentCertiStatus; //住户认证状态
    /**
     * Has only a plain accessor pair and is not parceled, so it reads back as null after a Parcel
     * round trip.
     */
    private String balanceAlias ;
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
    /**
     * Neither coordinate is written to the parcel, so both read back as 0.0 on an instance rebuilt
     * from a Parcel.
     */
    private double locationX; //X坐标
    private double locationY; //Y坐标

    public String getCommunityShortName() {
        return communityShortName;
    }

    public void setCommunityShortName(String communityShortName) {
        this.communityShortName = communityShortName;
    }

    /**
     * Declared after its accessors but still parceled, as the ninth and last value written and
     * read.
     */
    private String communityShortName;

    /**
     * Returns 0 because no field holds a file descriptor, so there are no special contents to
     * flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nine fields in a fixed order: portrait, yaid, mobile, nickname, name, gender,
     * communityName, isSetPass, communityShortName. Values are read back by position, not by name.
     * Adding, removing or reordering a write here without the same change in the Parcel
     * constructor shifts every later value into the wrong field, or mixes string and int reads.
     * The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(portrait);
        dest.writeString(yaid);
        dest.writeString(mobile);
        dest.writeString(nickname);
        dest.writeString(name);
        dest.writeInt(gender);
        dest.writeString(communityName);
        dest.writeInt(isSetPass);
        dest.writeString(communityShortName);
    }

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them:
     * readString for the seven strings and readInt for gender and isSetPass. Fields not read here
     * keep Java defaults, so on a copy made this way getId() returns 0 and getEmail() returns
     * null. Being private, it is reached only through CREATOR.
     */
    private MineCustomerInfo(Parcel dest) {
        this.portrait = dest.readString();
        this.yaid = dest.readString();
        this.mobile = dest.readString();
        this.nickname = dest.readString();
        this.name = dest.readString();
        this.gender = dest.readInt();
        this.communityName = dest.readString();
        this.isSetPass = dest.readInt();
        this.communityShortName = dest.readString();
    }

    /**
     * The public static CREATOR field is what Android's Parcel machinery looks up to unmarshal
     * this type. createFromParcel delegates to the private constructor, and newArray allocates an
     * array of the requested size with every slot null.
     */
    public static final Creator<MineCustomerInfo> CREATOR = new Creator<MineCustomerInfo>() {

        @Override
        public MineCustomerInfo createFromParcel(Parcel source) {
            return new MineCustomerInfo(source);
        }

        @Override
        public MineCustomerInfo[] newArray(int size) {
            return new MineCustomerInfo[size];
        }
    };

    /**
     * The accessors below read and write fields directly, with no validation or copying. A value
     * set here that is not among the nine parceled fields is lost when the object passes through a
     * Parcel.
     */
    public int getId() {
        return id;
    }
    public void setId(int id) {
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
    public void setName(String name) {
        this.name = name;
    }
    public String getCommunityName() {
        return communityName;
    }
    public void setCommunityName(String communityName) {
        this.communityName = communityName;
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
    public int getIsSetPass() {
        return isSetPass;
    }
    public void setIsSetPass(int isSetPass) {
        this.isSetPass = isSetPass;
    }
    public int getWeixinbanding() {
        return weixinbanding;
    }
    public void setWeixinbanding(int weixinbanding) {
        this.weixinbanding = weixinbanding;
    }
    public int getQqbandin() {
        return qqbandin;
    }
    public void setQqbandin(int qqbandin) {
        this.qqbandin = qqbandin;
    }
    public int getWeibobanding() {
        return weibobanding;
    }
    public void setWeibobanding(int weibobanding) {
        this.weibobanding = weibobanding;
    }

    public String getBalanceAlias() {
        return balanceAlias;
    }

    public void setBalanceAlias(String balanceAlias) {
        this.balanceAlias = balanceAlias;
    }
}
