/*
 * Holds the detail of one coupon batch together with its seller. It covers batch name and codes,
 * quantities issued and received, claim status, validity and display windows as longs, and seller
 * contact, address, opening days and hours. It also keeps coordinates as Strings, plus the coupon
 * type with its threshold and deduction amount. Each field has a plain getter and setter with no
 * validation or derived values. The four time fields also have int-parameter setters that widen
 * into the same long fields, so callers holding either type can fill them.
 */
package com.mobile.community.bean.talent;

public class PDDetailsInfos {
    private String sellerImage;
    private String phone;
    private String batchName;// string 批次名称
    /**
     * validDateFrom/validDateTo and showTimeFrom/showTimeTo form two separate ranges. The class
     * never checks that a start precedes its end, or that one range lies inside the other.
     */
    private long validDateFrom;// Number 有限使用开始
    private long validDateTo;// number 有限使用结束
    private int sellerId;// number 商家ID
    private String sellerName;// string 商家名称
    private int batchId;// number 批次ID
    /**
     * No check keeps useQuantity at or below quantity. A quantity of 100 with a useQuantity of 120
     * is stored unchanged.
     */
    private int quantity;// number 数量
    private int useQuantity;// number 已领数量
    private int receiveStatus;// int 领取状态 0未领取 1已领取
    private int officialFlag;// int 0平台 1官方
    private String sellerAddress;// string 商家地址
    private String receiveRemark;// string 优惠券说明
    private String shareUrl;// string 分享链接
    private String batchCode;// 批次code
    /**
     * Kept alongside the numeric sellerId as a separate String. Setting one never updates the
     * other.
     */
    private String sellerUid;//商家uid
    private String sellerRemark;//商家备注
    private String useRemark;//使用说明

    private long showTimeFrom;// Number 显示开始时间
    private long showTimeTo;// Number 显示结束时间
    /**
     * Opening days and hours are raw Strings with no parsing or range checks in this class.
     */
    private String workWeekSt;// stringl周
    private String workWeekEd;// string 周
    private String workHourSt;// string 时
    private String workHourEd;// string 时
    private String sellerTese;// string 商家特色
    private String sellerRec;// string 推荐相关


    /**
     * Both coordinates are Strings, so any numeric use needs parsing. A null or malformed value is
     * stored as is.
     */
    private String locationX; //纬度

    private String locationY;//经度

    /**
     * workStatus and workStatusStr are independent fields. Setting one never updates the other, so
     * they can disagree.
     */
    private int workStatus;// 是否工作状态

    private String workStatusStr;// 是否工作状态

	private int couponsType; //优惠卷类型 0代金券(默认) 1折扣券
	
	/**
	 * Stored regardless of couponsType. No setter clears or checks these two amounts when the type
	 * is 1.
	 */
	private long limitUseBalance; //"代金券-满减规则"
	private long balance; //"代金券-抵扣金额，直接减掉"

	private int wanCurrencyUser;

    public String getSellerUid() {
        return sellerUid;
    }

    public void setSellerUid(String sellerUid) {
        this.sellerUid = sellerUid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUseRemark() {
        return useRemark;
    }

    public void setUseRemark(String useRemark) {
        this.useRemark = useRemark;
    }

    public String getSellerRemark() {
        return sellerRemark;
    }

    public void setSellerRemark(String sellerRemark) {
        this.sellerRemark = sellerRemark;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getSellerImage() {
        return sellerImage;
    }

    public void setSellerImage(String sellerImage) {
        this.sellerImage = sellerImage;
    }

	/**
	 * A call with an int argument binds here rather than to the long overload, because int is the
	 * exact match. The value widens to long with no loss, so setValidDateTo(5) and
	 * setValidDateTo(5L) leave the same 5.
	 */
	public void setValidDateTo(int nextInt) {
		this.validDateTo =  nextInt;
	}


    public String getLocationX() {
        return locationX;
    }

    public void setLocationX(String locationX) {
        this.locationX = locationX;
    }

    public int getBatchId() {
        return batchId;
    }

    public void setBatchId(int batchId) {
        this.batchId = batchId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public int getUseQuantity() {
        return useQuantity;
    }

    public void setUseQuantity(int useQuantity) {
        this.useQuantity = useQuantity;
    }

    public int getReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(int receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public int getOfficialFlag() {
        return officialFlag;
    }

    public void setOfficialFlag(int officialFlag) {
        this.officialFlag = officialFlag;
    }

    public String getLocationY() {
        return locationY;
    }
    
	public void setLocationY(String locationY) { this.locationY = locationY; }

	public String getSellerAddress() { return sellerAddress; }

	public void setSellerAddress(String sellerAddress) {
		this.sellerAddress = sellerAddress;
	}

	/**
	 * Same widening as the int setter for validDateTo. Values above 2147483647 can only arrive
	 * through the long overload.
	 */
	public void setValidDateFrom(int nextInt) {
		this.validDateFrom = nextInt;
	}

	/**
	 * int overload of setShowTimeFrom. Negative ints widen with their sign kept, so -1 stays -1.
	 */
	public void setShowTimeFrom(int nextInt) {
		this.showTimeFrom = nextInt;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public int getSellerId() {
		return sellerId;
	}

	public void setSellerId(int sellerId) {
		this.sellerId = sellerId;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	/**
	 * int overload of setShowTimeTo, storing the widened value into the same field the long setter
	 * writes.
	 */
	public void setShowTimeTo(int nextInt) {
		this.showTimeTo = nextInt;
	}

	public String getReceiveRemark() {
		return receiveRemark;
	}

	public void setReceiveRemark(String receiveRemark) {
		this.receiveRemark = receiveRemark;
	}

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Returns whichever value the int or the long setter stored last.
     */
    public long getValidDateTo() {
		return validDateTo;
	}

	/**
	 * Chosen when the argument is a long, including values beyond int range such as 3000000000.
	 */
	public void setValidDateTo(long validDateTo) {
		this.validDateTo = validDateTo;
	}

	public long getValidDateFrom() {
		return validDateFrom;
	}

	public void setValidDateFrom(long validDateFrom) {
		this.validDateFrom = validDateFrom;
	}

	public long getShowTimeFrom() {
		return showTimeFrom;
	}

	public void setShowTimeFrom(long showTimeFrom) {
		this.showTimeFrom = showTimeFrom;
	}

	public long getShowTimeTo() {
		return showTimeTo;
	}

	public void setShowTimeTo(long showTimeTo) {
		this.showTimeTo = showTimeTo;
	}

	

	public String getWorkWeekSt() {
		return workWeekSt;
	}

	public void setWorkWeekSt(String workWeekSt) {
		this.workWeekSt = workWeekSt;
	}

	public String getWorkWeekEd() {
		return workWeekEd;
	}

	public void setWorkWeekEd(String workWeekEd) {
		this.workWeekEd = workWeekEd;
	}

	public String getWorkHourSt() {
		return workHourSt;
	}

	public void setWorkHourSt(String workHourSt) {
		this.workHourSt = workHourSt;
	}

	public String getWorkHourEd() {
		return workHourEd;
	}

	public void setWorkHourEd(String workHourEd) {
		this.workHourEd = workHourEd;
	}

	public String getSellerTese() {
		return sellerTese;
	}

	public void setSellerTese(String sellerTese) {
		this.sellerTese = sellerTese;
	}

	public String getSellerRec() {
		return sellerRec;
	}

	public void setSellerRec(String sellerRec) {
		this.sellerRec = sellerRec;
	}

	public int getWorkStatus() {
		return workStatus;
	}

	public void setWorkStatus(int workStatus) {
		this.workStatus = workStatus;
	}

	public String getWorkStatusStr() {
		return workStatusStr;
	}

	public void setWorkStatusStr(String workStatusStr) {
		this.workStatusStr = workStatusStr;
	}
	
	public int getCouponsType() {
		return couponsType;
	}

	public void setCouponsType(int couponsType) {
		this.couponsType = couponsType;
	}

	public long getLimitUseBalance() {
		return limitUseBalance;
	}

	public void setLimitUseBalance(long limitUseBalance) {
		this.limitUseBalance = limitUseBalance;
	}

	public long getBalance() {
		return balance;
	}

	public void setBalance(long balance) {
		this.balance = balance;
	}

	public int getWanCurrencyUser() {
		return wanCurrencyUser;
	}

	public void setWanCurrencyUser(int wanCurrencyUser) {
		this.wanCurrencyUser = wanCurrencyUser;
	}
}
