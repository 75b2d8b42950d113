/*
 * One authorised user of a lock, made Serializable so that it can be written out with standard
 * Java serialisation. It records the user's index and name, separate counts of fingerprints,
 * passwords and cards, a validity window from beginTime to endTime, and a lock type. It is a pure
 * data holder, and every field is stored exactly as given.
 */
package com.mobile.community.bean.yingshi;

import java.io.Serializable;

/**
 * 锁的授权用户
 */
public class EZLockUser implements Serializable {

    private String lockUserIndex;
    private String lockUserName;
    /**
     * The three counts are independent ints with no range check. Each one reads 0 until it is set.
     */
    private int fingerCount;
    private int pwdCount;
    private int cardCount;
    /**
     * Kept as an int flag rather than a boolean. Its values are not interpreted in this class.
     */
    private int expiredEnable;
    /**
     * Together with endTime this forms a validity window of primitive longs, which read 0 when
     * unset. This class does not enforce any order between the two.
     */
    private long beginTime;
    private long endTime;
    private int lockType;

    public String getLockUserIndex() {
        return lockUserIndex;
    }

    public void setLockUserIndex(String lockUserIndex) {
        this.lockUserIndex = lockUserIndex;
    }

    public String getLockUserName() {
        return lockUserName;
    }

    public void setLockUserName(String lockUserName) {
        this.lockUserName = lockUserName;
    }

    public int getFingerCount() {
        return fingerCount;
    }

    public void setFingerCount(int fingerCount) {
        this.fingerCount = fingerCount;
    }

    public int getPwdCount() {
        return pwdCount;
    }

    public void setPwdCount(int pwdCount) {
        this.pwdCount = pwdCount;
    }

    public int getCardCount() {
        return cardCount;
    }

    public void setCardCount(int cardCount) {
        this.cardCount = cardCount;
    }

    public int getExpiredEnable() {
        return expiredEnable;
    }

    public void setExpiredEnable(int expiredEnable) {
        this.expiredEnable = expiredEnable;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getLockType() {
        return lockType;
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
    }
}
