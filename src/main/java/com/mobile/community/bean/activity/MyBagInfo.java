/*
 * Models one received gift package as a mutable bean. The outer object holds batch and validity
 * data, plus three lists for the balance, points and coupon items the package contains. The nested
 * static classes carry each item's own id, status string, receive time and package code. None of
 * the types contains logic beyond field access. Object-typed fields accept any value a caller or
 * deserializer assigns, so readers must check the runtime type before casting.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class MyBagInfo {

    /**
     * batchCode and batchRemark are typed Object, not String. The getter returns whatever was
     * assigned, including null, and callers must check its type themselves.
     */
    private Object batchCode;
    private Object batchRemark;
    /**
     * The validity bounds and receive time are raw long values. Nothing here converts units,
     * checks that validDateFrom comes before validDateTo, or compares either to the current time.
     * An unset value is 0, which looks the same as an explicit 0.
     */
    private long validDateTo;
    private int batchId;
    private String code;
    private String receiveUid;
    private long validDateFrom;
    private int id;
    /**
     * statusEnum is a plain String despite its name, so status checks elsewhere must compare
     * string values. No set of allowed values is enforced.
     */
    private String statusEnum;
    private String batchName;
    private long receiveTime;
    /**
     * The three lists are null until their setters run. An absent list and an empty list are
     * therefore different states, and any code iterating them must handle null first.
     */
    private List<GpBalancePkgListEntity> gpBalancePkgList;
    private List<GpPointsPkgListEntity> gpPointsPkgList;
    private List<CouponsListEntity> couponsList;

    public void setBatchCode(Object batchCode) {
        this.batchCode = batchCode;
    }

    public void setBatchRemark(Object batchRemark) {
        this.batchRemark = batchRemark;
    }

    public void setValidDateTo(long validDateTo) {
        this.validDateTo = validDateTo;
    }

    public void setBatchId(int batchId) {
        this.batchId = batchId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setReceiveUid(String receiveUid) {
        this.receiveUid = receiveUid;
    }

    public void setValidDateFrom(long validDateFrom) {
        this.validDateFrom = validDateFrom;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatusEnum(String statusEnum) {
        this.statusEnum = statusEnum;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    /**
     * Stores the caller's list reference as is. Later changes to that list show through
     * getGpBalancePkgList, and the same holds for the points and coupon list setters.
     */
    public void setGpBalancePkgList(List<GpBalancePkgListEntity> gpBalancePkgList) {
        this.gpBalancePkgList = gpBalancePkgList;
    }

    public void setGpPointsPkgList(List<GpPointsPkgListEntity> gpPointsPkgList) {
        this.gpPointsPkgList = gpPointsPkgList;
    }

    public void setCouponsList(List<CouponsListEntity> couponsList) {
        this.couponsList = couponsList;
    }

    public Object getBatchCode() {
        return batchCode;
    }

    public Object getBatchRemark() {
        return batchRemark;
    }

    public long getValidDateTo() {
        return validDateTo;
    }

    public int getBatchId() {
        return batchId;
    }

    public String getCode() {
        return code;
    }

    public String getReceiveUid() {
        return receiveUid;
    }

    public long getValidDateFrom() {
        return validDateFrom;
    }

    public int getId() {
        return id;
    }

    public String getStatusEnum() {
        return statusEnum;
    }

    public String getBatchName() {
        return batchName;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    /**
     * Returns the stored reference, not a copy, so adding to or removing from the returned list
     * changes this object's contents.
     */
    public List<GpBalancePkgListEntity> getGpBalancePkgList() {
        return gpBalancePkgList;
    }

    public List<GpPointsPkgListEntity> getGpPointsPkgList() {
        return gpPointsPkgList;
    }

    public List<CouponsListEntity> getCouponsList() {
        return couponsList;
    }

    /**
     * One balance item in the package. balance is an int amount with no unit stated, and
     * receiveTime, statusEnum and giftPkgCode use the same names as on the other two item types.
     */
    public static class GpBalancePkgListEntity {

        private long receiveTime;
        private int id;
        private String statusEnum;
        private int balance;
        private String receiveUid;
        private String giftPkgCode;

        public void setReceiveTime(long receiveTime) {
            this.receiveTime = receiveTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setStatusEnum(String statusEnum) {
            this.statusEnum = statusEnum;
        }

        /**
         * Accepts any int, including zero or a negative value, without a check.
         */
        public void setBalance(int balance) {
            this.balance = balance;
        }

        public void setReceiveUid(String receiveUid) {
            this.receiveUid = receiveUid;
        }

        public void setGiftPkgCode(String giftPkgCode) {
            this.giftPkgCode = giftPkgCode;
        }

        public long getReceiveTime() {
            return receiveTime;
        }

        public int getId() {
            return id;
        }

        public String getStatusEnum() {
            return statusEnum;
        }

        public int getBalance() {
            return balance;
        }

        public String getReceiveUid() {
            return receiveUid;
        }

        public String getGiftPkgCode() {
            return giftPkgCode;
        }
    }

    /**
     * One points item, with the same shape as GpBalancePkgListEntity except that the amount field
     * is points instead of balance. Code handling both types must call the matching getter.
     */
    public static class GpPointsPkgListEntity {

        private long receiveTime;
        private int id;
        private String statusEnum;
        private int points;
        private String receiveUid;
        private String giftPkgCode;

        public void setReceiveTime(long receiveTime) {
            this.receiveTime = receiveTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setStatusEnum(String statusEnum) {
            this.statusEnum = statusEnum;
        }

        /**
         * Stores any int as given; nothing here keeps points non-negative.
         */
        public void setPoints(int points) {
            this.points = points;
        }

        public void setReceiveUid(String receiveUid) {
            this.receiveUid = receiveUid;
        }

        public void setGiftPkgCode(String giftPkgCode) {
            this.giftPkgCode = giftPkgCode;
        }

        public long getReceiveTime() {
            return receiveTime;
        }

        public int getId() {
            return id;
        }

        public String getStatusEnum() {
            return statusEnum;
        }

        public int getPoints() {
            return points;
        }

        public String getReceiveUid() {
            return receiveUid;
        }

        public String getGiftPkgCode() {
            return giftPkgCode;
        }
    }

    /**
     * One coupon item, with far more fields than the other two item types. Only id, balance,
     * statusEnum, couponsTypeEnum, code, receiveUid, giftPkgCode and the three long times have
     * concrete types. Every other field is Object and returns whatever was assigned.
     */
    public static class CouponsListEntity {

        private Object createTime;
        private Object batchCode;
        private Object batchRemark;
        private Object updator;
        /**
         * limitUseBalance is Object even though balance beside it is an int, so any comparison
         * between the two needs a type check and a conversion first.
         */
        private Object limitUseBalance;
        private Object consumerUid;
        /**
         * batchId is Object here while the outer MyBagInfo holds batchId as an int, so the two
         * cannot be compared directly.
         */
        private Object batchId;
        private Object creator;
        /**
         * validDateFrom, validDateTo and receiveTime default to 0 when unset, which cannot be told
         * apart from an explicit 0.
         */
        private long validDateFrom;
        private int id;
        private int balance;
        private String statusEnum;
        private Object consumeRemark;
        private Object batchName;
        /**
         * couponsTypeEnum, like statusEnum, is a String with no fixed set of values enforced here.
         */
        private String couponsTypeEnum;
        private Object consumeTime;
        private Object updateTime;
        private long validDateTo;
        private Object orderNum;
        private String code;
        private Object sellerName;
        private String receiveUid;
        private Object isPlCommon;
        private String giftPkgCode;
        private long receiveTime;
        private Object applyRange;

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public void setBatchCode(Object batchCode) {
            this.batchCode = batchCode;
        }

        public void setBatchRemark(Object batchRemark) {
            this.batchRemark = batchRemark;
        }

        public void setUpdator(Object updator) {
            this.updator = updator;
        }

        public void setLimitUseBalance(Object limitUseBalance) {
            this.limitUseBalance = limitUseBalance;
        }

        public void setConsumerUid(Object consumerUid) {
            this.consumerUid = consumerUid;
        }

        public void setBatchId(Object batchId) {
            this.batchId = batchId;
        }

        public void setCreator(Object creator) {
            this.creator = creator;
        }

        public void setValidDateFrom(long validDateFrom) {
            this.validDateFrom = validDateFrom;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }

        public void setStatusEnum(String statusEnum) {
            this.statusEnum = statusEnum;
        }

        public void setConsumeRemark(Object consumeRemark) {
            this.consumeRemark = consumeRemark;
        }

        public void setBatchName(Object batchName) {
            this.batchName = batchName;
        }

        public void setCouponsTypeEnum(String couponsTypeEnum) {
            this.couponsTypeEnum = couponsTypeEnum;
        }

        public void setConsumeTime(Object consumeTime) {
            this.consumeTime = consumeTime;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public void setValidDateTo(long validDateTo) {
            this.validDateTo = validDateTo;
        }

        public void setOrderNum(Object orderNum) {
            this.orderNum = orderNum;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setSellerName(Object sellerName) {
            this.sellerName = sellerName;
        }

        public void setReceiveUid(String receiveUid) {
            this.receiveUid = receiveUid;
        }

        public void setIsPlCommon(Object isPlCommon) {
            this.isPlCommon = isPlCommon;
        }

        public void setGiftPkgCode(String giftPkgCode) {
            this.giftPkgCode = giftPkgCode;
        }

        public void setReceiveTime(long receiveTime) {
            this.receiveTime = receiveTime;
        }

        public void setApplyRange(Object applyRange) {
            this.applyRange = applyRange;
        }

        /**
         * The getters return stored references unchanged. For the Object fields that can mean null
         * or any type the setter was given.
         */
        public Object getCreateTime() {
            return createTime;
        }

        public Object getBatchCode() {
            return batchCode;
        }

        public Object getBatchRemark() {
            return batchRemark;
        }

        public Object getUpdator() {
            return updator;
        }

        public Object getLimitUseBalance() {
            return limitUseBalance;
        }

        public Object getConsumerUid() {
            return consumerUid;
        }

        public Object getBatchId() {
            return batchId;
        }

        public Object getCreator() {
            return creator;
        }

        public long getValidDateFrom() {
            return validDateFrom;
        }

        public int getId() {
            return id;
        }

        public int getBalance() {
            return balance;
        }

        public String getStatusEnum() {
            return statusEnum;
        }

        public Object getConsumeRemark() {
            return consumeRemark;
        }

        public Object getBatchName() {
            return batchName;
        }

        public String getCouponsTypeEnum() {
            return couponsTypeEnum;
        }

        public Object getConsumeTime() {
            return consumeTime;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public long getValidDateTo() {
            return validDateTo;
        }

        public Object getOrderNum() {
            return orderNum;
        }

        public String getCode() {
            return code;
        }

        public Object getSellerName() {
            return sellerName;
        }

        public String getReceiveUid() {
            return receiveUid;
        }

        public Object getIsPlCommon() {
            return isPlCommon;
        }

        public String getGiftPkgCode() {
            return giftPkgCode;
        }

        public long getReceiveTime() {
            return receiveTime;
        }

        public Object getApplyRange() {
            return applyRange;
        }
    }
}
